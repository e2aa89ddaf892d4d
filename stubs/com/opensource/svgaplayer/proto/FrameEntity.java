// A stand-in for SVGAPlayer-Android's protobuf entity com.opensource.svgaplayer.proto.FrameEntity, not
// the real library: the fields the app reads.
package com.opensource.svgaplayer.proto;

public final class FrameEntity {
    public final Float alpha;
    public final String clipPath;

    public FrameEntity(Float alpha, String clipPath) {
        this.alpha = alpha;
        this.clipPath = clipPath;
    }
}
