package utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalroRen.StringDecoder;

public class VibrationHelper {
    private static Vibrator vibrator;

    private static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, ""));
        }
        return vibrator;
    }

    /**
     * Vibrate and handle Android 8.0 api change
     * @param context The context
     * @param milliseconds Duration of the vibration
     */
    public static void vibrate(Context context, long milliseconds) {
        vibrate(context, milliseconds, -1);
    }

    /**
     * Vibrate and handle Android 8.0 api change
     * @param context The context
     * @param milliseconds Duration of the vibration
     * @param amplitude The effect's intensity
     */
    public static void vibrate(Context context, long milliseconds, int amplitude) {
        try {
            Vibrator v = getVibrator(context);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude == -1 ? -1 : amplitude));
                } else {
                    v.vibrate(milliseconds);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Start an arbitrary pattern of vibrations without repetition.
     * @param context The context
     * @param pattern Durations of the vibration pattern, given in milliseconds.
     */
    public static void vibrate(Context context, long[] pattern) {
        vibrate(context, pattern, -1);
    }

    /**
     * Reads an array of durations from the JSON object and vibrates with it.
     */
    public static void vibrateFromJson(Context context, String jsonData, int repeat) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{19, 84, 23, 65, 85, 19, 13}, ""));
            long [] durations = new long[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                durations[i] = Long.parseLong(jsonArray.get(i).toString());
            }
            vibrate(context, durations, repeat);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Start an arbitrary pattern of vibrations.
     * @param context The context
     * @param pattern Durations of the vibration pattern, given in milliseconds.
     * @param repeat The index of the pattern at which to repeat, -1 for no repetition.
     */
    public static void vibrate(Context context, int[] pattern, int repeat) {
        if (pattern == null || pattern.length <= 0) return;
        long[] durations = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            durations[i] = pattern[i];
        }
        vibrate(context, durations, repeat);
    }

    /**
     * Start an arbitrary pattern of vibrations. Amplitude only works on API >= 26.
     * @param context The context
     * @param pattern Durations of the vibration pattern, given in milliseconds.
     * @param amplitude The effect's intensity
     * @param repeat The index of the pattern at which to repeat, -1 for no repetition.
     */
    public static void vibrate(Context context, long[] pattern, int[] amplitude, int repeat) {
        try {
            Vibrator v = getVibrator(context);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createWaveform(pattern, amplitude, repeat == -1 ? -1 : repeat));
                }else {
                    v.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Start an arbitrary pattern of vibrations.
     * @param context The context
     * @param pattern Durations of the vibration pattern, given in milliseconds.
     * @param repeat The index of the pattern at which to repeat, -1 for no repetition.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        try {
            Vibrator v = getVibrator(context);
            if (v != null && v.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                }else {
                    v.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     *
     * Cancel any active vibration
     *
     * @param context The context
     */
    public static void cancel(Context context) {
        try {
            getVibrator(context).cancel();
        } catch (Exception e) {
            // Ignore
        }
    }
}
