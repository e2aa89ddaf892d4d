/*
 * Turns accelerometer readings into shake callbacks: each reading is measured in g, and one over
 * the threshold fires the listener unless a shake was reported within the slop window.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Reports a shake of the device: an acceleration above [SHAKE_THRESHOLD_GRAVITY] g, at most once
 * every [SHAKE_SLOP_TIME_MS] ms. Register it for the accelerometer.
 */
class ShakeDetector : SensorEventListener {

    private var listener: (() -> Unit)? = null
    private var lastShakeTime = 0L

    fun setOnShakeListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER) return
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        // This is the length of the acceleration vector in g; gravity is part of the reading, so a
        // device lying still reads about 1.
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            val now = System.currentTimeMillis()
            // With a shake at 1000 ms, a reading at 1400 ms is dropped because 1000 + 500 > 1400,
            // while one at 1500 ms fires.
            if (lastShakeTime + SHAKE_SLOP_TIME_MS > now) return
            lastShakeTime = now
            listener?.invoke()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        const val SHAKE_SLOP_TIME_MS = 500L
    }
}
