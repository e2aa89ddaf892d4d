/*
 * Encodes WebSocket frames into a buffered sink. writeFrame handles close, ping and pong: it caps
 * payloads at 125 bytes and flushes. writeMessageFrame handles data messages: it may deflate them,
 * picks a length encoding and only emits. A client writer puts a fresh random 4-byte key in each
 * frame and masks the payload with it. After writeClose, every further write throws.
 */
package websocket

import okhttp3.internal.ws.MessageDeflater
import okhttp3.internal.ws.WebSocketProtocol
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import java.io.Closeable
import java.io.IOException
import java.util.Random

internal class WebSocketWriter(
  private val isClient: Boolean,
  val sink: BufferedSink,
  val random: Random,
  private val perMessageDeflate: Boolean,
  private val noContextTakeover: Boolean,
  private val minimumDeflateSize: Long
) : Closeable {
  private val sinkBuffer = sink.buffer
  /**
   * Reused for every frame and refilled with random bytes before each write.
   */
  private val maskKey: ByteArray? = if (isClient) ByteArray(4) else null
  private val maskCursor: Buffer.UnsafeCursor? = if (isClient) Buffer.UnsafeCursor() else null

  @Throws(IOException::class)
  fun writeClose(code: Int, reason: ByteString?) {
    var payload: ByteString = ByteString.EMPTY
    // Code 0 with no reason gives an empty payload. Otherwise the payload is the code as two
    // big-endian bytes, then the reason bytes.
    if (code != 0 || reason != null) {
      if (code != 0.toShort().toInt()) {
        WebSocketProtocol.validateCloseCode(code)
      }
      val buffer = Buffer()
      buffer.writeShort(code)
      if (reason != null) {
        buffer.write(reason)
      }
      payload = buffer.readByteString()
    }

    try {
      // Opcode 8: close frame.
      writeFrame(8, payload)
    } finally {
      // Set in finally, so the writer counts as closed even if writing the close frame throws.
      activeWriter = true
    }
  }

  override fun close() {
    messageDeflater?.close()
  }

  @Throws(IOException::class)
  fun writePing(payload: ByteString) {
    // Opcode 9: ping frame.
    writeFrame(9, payload)
  }

  @Throws(IOException::class)
  fun writePong(payload: ByteString) {
    // Opcode 10: pong frame.
    writeFrame(10, payload)
  }

  @Throws(IOException::class)
  fun writeFrame(opcode: Int, payload: ByteString) {
    if (activeWriter) throw IOException("closed")

    val length = payload.size.toLong()
    require(length <= 125L) { "Payload size must be less than or equal to 125" }

    // 0x80 is the final-fragment bit. For a client ping with 5 bytes, b0 is 0x89 and b1 is 0x85,
    // where the high bit marks masking.
    val b0: Int = 0x80 or opcode
    sinkBuffer.writeByte(b0)

    if (isClient) {
      val b1 = length.toInt() or 0x80
      sinkBuffer.writeByte(b1)

      random.nextBytes(maskKey!!)
      sinkBuffer.write(maskKey)

      if (length > 0L) {
        val payloadStart = sinkBuffer.size
        sinkBuffer.write(payload)
        // Maps the payload just written so toggleMask can XOR it in place from payloadStart.
        sinkBuffer.readAndWriteUnsafe(maskCursor!!)
        maskCursor.seek(payloadStart)
        WebSocketProtocol.toggleMask(maskCursor, maskKey)
        maskCursor.close()
      }
    } else {
      sinkBuffer.writeByte(length.toInt())
      sinkBuffer.write(payload)
    }

    sink.flush()
  }

  @Throws(IOException::class)
  fun writeMessageFrame(opcode: Int, data: ByteString) {
    if (activeWriter) throw IOException("closed")

    messageBuffer.write(data)

    var b0 = opcode or 0x80
    // Messages below minimumDeflateSize stay uncompressed. 0xc0 adds the RSV1 bit that marks a
    // compressed message.
    if (perMessageDeflate && data.size >= minimumDeflateSize) {
      val deflater = messageDeflater
          ?: MessageDeflater(noContextTakeover).also { messageDeflater = it }
      deflater.deflate(messageBuffer)
      b0 = opcode or 0xc0
    }

    val length = messageBuffer.size
    sinkBuffer.writeByte(b0)

    val b1 = if (isClient) 128 else 0
    // A 300-byte message writes 126, then 300 as two bytes. Above 65535 bytes, it writes 127 and
    // an eight-byte length.
    when {
      length <= 125L -> sinkBuffer.writeByte(b1 or length.toInt())
      length <= 0xffffL -> {
        sinkBuffer.writeByte(b1 or 126)
        sinkBuffer.writeShort(length.toInt())
      }
      else -> {
        sinkBuffer.writeByte(b1 or 127)
        sinkBuffer.writeLong(length)
      }
    }

    if (isClient) {
      random.nextBytes(maskKey!!)
      sinkBuffer.write(maskKey)

      if (length > 0L) {
        val messageBufferStart = 0L
        val maskCursor = checkNotNull(maskCursor).also {
          messageBuffer.readAndWriteUnsafe(it)
        }
        maskCursor.seek(messageBufferStart)
        WebSocketProtocol.toggleMask(maskCursor, maskKey)
        maskCursor.close()
      }
    }

    sinkBuffer.write(messageBuffer, length)
    // Hands bytes to the underlying sink without forcing a flush, unlike control frames.
    sink.emit()
  }

  private val messageBuffer = Buffer()

  /** Lazily-created if the client uses compression.  */
  private var messageDeflater: MessageDeflater? = null

  // Set once the close frame has been written; later writes fail with "closed".
  private var activeWriter = false

}
