/*
 * Stand-in for the FaceUnity Nama SDK (com.faceunity.core): not the real library. It holds the
 * beauty, body and makeup parameters the app sets; nothing is rendered.
 */
package com.faceunity.core.enumeration;

/** The AI processor that tracks faces or the human body. */
public enum FUAIProcessorEnum {
    FACE_PROCESSOR,
    HUMAN_PROCESSOR,
    HAND_GESTURE_PROCESSOR,
    NONE
}
