// A stand-in for SVGAPlayer-Android's protobuf entity com.opensource.svgaplayer.proto.FrameEntity, not
// the real library: the fields the app reads.
package com.opensource.svgaplayer.proto;

import java.util.List;

public final class FrameEntity {
    public final Float alpha;
    public final String clipPath;
    public final List<ShapeEntity> shapes;

    public FrameEntity(Float alpha, String clipPath, List<ShapeEntity> shapes) {
        this.alpha = alpha;
        this.clipPath = clipPath;
        this.shapes = shapes;
    }
}
