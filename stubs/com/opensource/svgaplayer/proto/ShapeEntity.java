// A stand-in for SVGAPlayer-Android's protobuf entity com.opensource.svgaplayer.proto.ShapeEntity, not
// the real library: the field the app reads.
package com.opensource.svgaplayer.proto;

public final class ShapeEntity {
    public enum ShapeType { SHAPE, RECT, ELLIPSE, KEEP }

    public final ShapeType type;

    public ShapeEntity(ShapeType type) {
        this.type = type;
    }
}
