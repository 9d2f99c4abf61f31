/*
 * Evaluates an oscillating value and its rate of change at position f from the shared state in g.
 * A base curve, or else the first stored points, supplies the offset, phase shift and amplitude in
 * values, and the Oscillator supplies the wave. On a state with no curve, getVel reads values as
 * the last getPos left them. toString lists the segments after the type.
 */
package androidx.constraintlayout.core.motion.utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class h {
    public String type;
    public ArrayList segments = new ArrayList();
    public g state;

    /**
     * Returns values[0] + getValue(f, values[1]) * values[2], where values needs three entries. With a
     * curve, values is read from it at f; without one, the first x, y and z points are used.
     * Example: values {1, 0.25, 2} with getValue returning 0.5 gives 2.
     */
    public final float getPos(float f) {
        g curveState = this.state;
        CurveFit curve = curveState.curve;
        if (curve != null) {
            curve.getPos((double) f, curveState.values);
        } else {
            double[] dArr = curveState.values;
            dArr[0] = (double) curveState.xValues[0];
            dArr[1] = (double) curveState.yValues[0];
            dArr[2] = (double) curveState.zValues[0];
        }
        double[] dArr2 = curveState.values;
        double d = dArr2[0];
        double d2 = dArr2[1];
        return (float) ((curveState.curveFitter.getValue((double) f, d2) * curveState.values[2]) + d);
    }

    /**
     * Differentiates getPos by the product rule: velocities[0] + wave * velocities[2] + waveSlope
     * * values[2]. Without a curve the velocities are zero, so only the wave's slope scaled by
     * values[2] remains.
     */
    public final float getVel(float f) {
        g curveState = this.state;
        CurveFit curve = curveState.curve;
        if (curve != null) {
            curve.getSlope((double) f, curveState.velocities);
            curveState.curve.getPos((double) f, curveState.values);
        } else {
            double[] dArr = curveState.velocities;
            dArr[0] = 0.0d;
            dArr[1] = 0.0d;
            dArr[2] = 0.0d;
        }
        double d = (double) f;
        double evaluate2 = curveState.curveFitter.getValue(d, curveState.values[1]);
        Oscillator curveFitter = curveState.curveFitter;
        double d2 = curveState.values[1];
        double d3 = curveState.velocities[1];
        // The phase is the oscillator's own phase at d shifted by values[1]; it is taken before d
        // is clamped below.
        double phase = curveFitter.getP(d) + d2;
        // Keep the lookup strictly inside (0, 1)
        if (d <= 0.0d) {
            d = 1.0E-5d;
        } else if (d >= 1.0d) {
            d = 0.999999d;
        }
        // An exact hit in the positions gives 0. Otherwise the period is interpolated linearly
        // between positions i-1 and i. Example: positions {0, 0.5, 1}, periods {1, 3, 3}, d 0.25 gives index -2, i 1, result 2.
        int index = Arrays.binarySearch(curveFitter.mPosition, d);
        double slope;
        if (index > 0) {
            slope = 0.0d;
        } else if (index != 0) {
            int i = -index - 1;
            float[] fArr = curveFitter.mPeriod;
            double d4 = fArr[i] - fArr[i - 1];
            double[] dArr2 = curveFitter.mPosition;
            double d5 = d4 / (dArr2[i] - dArr2[i - 1]);
            slope = (fArr[i - 1] - (d5 * dArr2[i - 1])) + (d * d5);
        } else {
            slope = 0.0d;
        }
        // The period at d plus velocities[1] is the phase's rate of change, and it scales every
        // slope below.
        double d6 = slope + d3;
        double evaluate;
        // Chooses the wave's slope by mType, which g sets to 0, so the default case applies unless
        // the type is changed. The default is the derivative of sin(2π·phase) and case 5 that of
        // cos(2π·phase). Cases 3 and 4 are constant ramps of plus and minus 2, case 1 is flat,
        // cases 2 and 6 are piecewise linear, and case 7 takes the custom curve's slope at the
        // phase's fraction.
        switch (curveFitter.mType) {
            case 1:
                evaluate = 0.0d;
                break;
            case 2:
                evaluate = Math.signum((((phase * 4.0d) + 3.0d) % 4.0d) - 2.0d) * (d6 * 4.0d);
                break;
            case 3:
                evaluate = d6 * 2.0d;
                break;
            case 4:
                evaluate = (-d6) * 2.0d;
                break;
            case 5:
                evaluate = Math.sin(phase * 6.283185307179586d) * (d6 * -6.283185307179586d);
                break;
            case 6:
                evaluate = ((((phase * 4.0d) + 2.0d) % 4.0d) - 2.0d) * (d6 * 4.0d);
                break;
            case 7:
                evaluate = curveFitter.mCustomCurve.getSlope(phase % 1.0d, 0);
                break;
            default:
                evaluate = Math.cos(phase * 6.283185307179586d) * (d6 * 6.283185307179586d);
                break;
        }
        double[] dArr3 = curveState.velocities;
        // Example: velocities {1, 0, 0.5}, wave 0.5, wave slope 3 and values[2] 2 give 1 + 0.25 +
        // 6 = 7.25.
        double d7 = (evaluate2 * dArr3[2]) + dArr3[0];
        return (float) ((evaluate * curveState.values[2]) + d7);
    }

    /**
     * Appends each segment as "[segment] " after the type, trailing space included; a null type
     * prints as null. Example: type x with segments a and b gives "x[a] [b] ".
     */
    @Override
    public String toString() {
        String str = this.type;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            str = new StringBuilder().append(str).append("[").append(it.next()).append("] ").toString();
        }
        return str;
    }
}
