// A stand-in for SVGAPlayer-Android's protobuf entity com.opensource.svgaplayer.proto.SpriteEntity, not
// the real library: the fields the app reads.
package com.opensource.svgaplayer.proto;

import java.util.List;

public final class SpriteEntity {
    public final String imageKey;
    public final List<FrameEntity> frames;
    public final String matteKey;

    public SpriteEntity(String imageKey, List<FrameEntity> frames, String matteKey) {
        this.imageKey = imageKey;
        this.frames = frames;
        this.matteKey = matteKey;
    }
}
