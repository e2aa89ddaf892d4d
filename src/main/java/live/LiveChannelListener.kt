package live

/**
 * A page that holds back the "go live" guide pop-up: while one is registered with
 * LeadLiveHelper.addBarrier, the pop-up is deferred.
 */
interface LiveChannelListener
