package audio

import com.dalsato.jsbridge.BridgeHandler

/**
 * The native handler H5DialogFragment registers for the page's "openGiftDialog" bridge call.
 */
typealias AudioRepository = BridgeHandler
