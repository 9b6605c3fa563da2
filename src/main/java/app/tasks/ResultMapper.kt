/*
 * Implements one Transform whose mapping is chosen by an integer kind fixed at construction, so a
 * single class serves as several unrelated mapping callbacks. Kind 1 turns stored work records
 * into WorkStatus objects and computes each one's next schedule time. Kinds 2 and 3 check for a
 * video encoder that accepts an EncoderConfig; kind 3 also clamps a profile's bitrate to that
 * encoder's supported range. Kinds 4 and 5 produce booleans. The only state is kind, so each apply
 * call stands alone.
 */
package app.tasks

import android.hardware.camera2.TotalCaptureResult
import android.util.Size

import androidx.camera.core.impl.Timebase
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.work.WorkInfo

import encoder.EncoderConfig
import encoder.EncoderInfo
import mapping.Transform
import model.WorkInfoRecord
import sizing.CollectionSizes
import support.RuntimeUtils
import timing.CameraTimebase
import work.PeriodicInfo
import work.WorkData
import work.WorkStatus

import java.util.UUID

/**
 * Maps an input value to a result; [kind] selects which mapping applies.
 */
class ResultMapper(kind: Int) : Transform {
    /**
     * Set once in init and never reassigned, so every apply call on one instance takes the same
     * branch.
     */
    @JvmField
    val kind: Int

    init {
        this.kind = kind
    }

    /**
     * Each branch casts input to the type it expects, so an input of the wrong type throws
     * ClassCastException instead of returning null; any kind outside 0 to 5 takes the else branch
     * and expects a TotalCaptureResult.
     */
    override fun apply(input: Any?): Any? {

        when (kind) {
            0 -> {
                var input = input as List<*>?
                return null
            }
            1 -> {
                var input = input as List<*>?
                val list1: ArrayList<WorkStatus>?
                if (input != null) {
                    val iterable = input as Iterable<*>
                    // Initial capacity comes from CollectionSizes.sizeOrDefault; the list is only
                    // appended to, so this affects allocation, not contents.
                    list1 = ArrayList(CollectionSizes.sizeOrDefault(iterable))
                    for (record in iterable as Iterable<WorkInfoRecord>) {
                        val progressList = record.progress
                        // Only the first progress entry is used; a record with no progress gets
                        // WorkData.EMPTY.
                        val progress = if (!progressList.isEmpty()) progressList.get(0) as WorkData else WorkData.EMPTY
                        // A malformed id makes UUID.fromString throw IllegalArgumentException,
                        // which aborts mapping of the whole list.
                        val uuid = UUID.fromString(record.id)
                        val tags = HashSet(record.tags)
                        val intervalDuration = record.intervalDuration
                        // An interval of 0 marks one-time work, which gets no periodicity info;
                        // interval 900000 with flex 300000 gives PeriodicInfo(900000, 300000).
                        val periodicityInfo = if (intervalDuration != 0L) {
                            PeriodicInfo(intervalDuration, record.flexDuration)
                        } else {
                            null
                        }
                        val enqueued = WorkInfo.State.ENQUEUED
                        val runAttemptCount = record.runAttemptCount
                        val initialDelay = record.initialDelay
                        val state = record.state
                        // Only enqueued work gets a computed next run time; every other state
                        // reports Long.MAX_VALUE.
                        val nextScheduleTime = if (state == enqueued) {
                            val isPeriodic = intervalDuration != 0L
                            // Inside this branch the state is already ENQUEUED, so the first flag
                            // reduces to runAttemptCount > 0: true for a count of 2, false for 0.
                            RuntimeUtils.nextRunTime(
                                state == enqueued && runAttemptCount > 0,
                                runAttemptCount,
                                record.backoffPolicy,
                                record.backoffDelayDuration,
                                record.lastEnqueueTime,
                                record.periodCount,
                                isPeriodic,
                                initialDelay,
                                record.flexDuration,
                                intervalDuration,
                                record.nextScheduleTimeOverride
                            )
                        } else {
                            Long.MAX_VALUE
                        }
                        list1.add(
                            WorkStatus(
                                uuid, record.state, tags, record.output, progress, runAttemptCount,
                                record.generation, record.constraints, initialDelay, periodicityInfo,
                                nextScheduleTime, record.stopReason
                            )
                        )
                    }
                } else {
                    // A null input list maps to null, not to an empty list.
                    list1 = null
                }
                return list1
            }
            2 -> {
                var input = input as EncoderConfig
                try {
                    // The codec is needed only for its info, which is read before the codec is
                    // released; the returned EncoderInfo keeps that info and the config's MIME
                    // type.
                    var codec = CodecFinder(4).findEncoder(input.toMediaFormat());
                    val codecInfo = codec.codecInfo

                    codec.release();

                    return EncoderInfo(codecInfo, input.mimeType)

                } catch (e: InvalidConfigException) {
                    // A config that no encoder accepts is logged as a warning and mapped to null.
                    RuntimeUtils.warn("VideoCapture", "Unable to find VideoEncoderInfo", e);
                    return null
                }
            }
            3 -> {
                // A null profile skips the whole check and reaches the final return null.
                var profile = input as androidx.camera.core.impl.f_2?;
                if (profile != null) {
                    val configBuilder = EncoderConfig.builder()
                    val mimeType = profile.b
                    // A missing MIME type fails at once with NullPointerException instead of
                    // producing a config without one.
                    if (mimeType == null) {
                        throw NullPointerException("Null mimeType")
                    }
                    configBuilder.mimeType = mimeType
                    configBuilder.profile = profile.g
                    configBuilder.resolution = Size(profile.e, profile.f)
                    configBuilder.frameRate = profile.d
                    configBuilder.bitrate = profile.c
                    // Every config built here uses CameraTimebase.DEFAULT as its input timebase.
                    val inputTimebase: Timebase? = CameraTimebase.DEFAULT
                    if (inputTimebase == null) {
                        throw NullPointerException("Null inputTimebase")
                    }
                    configBuilder.inputTimebase = inputTimebase
                    val builder = configBuilder.build()
                    try {

                        val codec = CodecFinder(4).findEncoder(builder.toMediaFormat())
                        val codecInfo = codec.codecInfo
                        codec.release()
                        val videoEncoderInfo = EncoderInfo(codecInfo, builder.mimeType)
                        val bitrate = builder.bitrate
                        // The requested bitrate is clamped into the encoder's supported range;
                        // with range 64000..20000000, a bitrate of 40000000 becomes 20000000 and a
                        // bitrate of 8000000 stays unchanged.
                        val clampedBitrate: Int = videoEncoderInfo.videoCapabilities.bitrateRange.clamp(bitrate)

                        // An unchanged bitrate returns the same profile instance; otherwise a copy
                        // keeps every other field and replaces only the third constructor argument
                        // with the clamped bitrate.
                        if (clampedBitrate == bitrate) {
                            return profile
                        }
                        return androidx.camera.core.impl.f_2(
                            profile.a,
                            profile.b,
                            clampedBitrate,
                            profile.d,
                            profile.e,
                            profile.f,
                            profile.g,
                            profile.h,
                            profile.i,
                            profile.j,
                        )
                    } catch (e: InvalidConfigException) {
                    }
                }
                // Reached for a null profile and also when no encoder accepts the config, because
                // the catch above swallows InvalidConfigException.
                return null
            }
            4 -> {
                var ignored = input as Void?;
                // Ignores its input and always yields true.
                return true
            }
            5 -> {
                var input = input as List<*>
                // True when any element equals Boolean true; an empty list gives false.
                return input.contains(true)
            }
            else -> {
                // Ignores the capture result and always yields false.
                var result = input as TotalCaptureResult?
                return false
            }
        }
    }


}
