/*
 * Working state for one oscillating curve: the constructor sizes the x, y, z, weight and time
 * arrays to i and creates a type-0 Oscillator; curve, values and velocities start null.
 */
package androidx.constraintlayout.core.motion.utils;

public final class g {
    public CurveFit curve;
    public Oscillator curveFitter;
    public double[] timeStamps;
    public double[] values;
    public double[] velocities;
    public float[] weights;
    public float[] xValues;
    public float[] yValues;
    public float[] zValues;

    public g(int i) {
        Oscillator fitter = new Oscillator();
        this.curveFitter = fitter;
        fitter.mType = 0;
        this.zValues = new float[i];
        this.timeStamps = new double[i];
        this.weights = new float[i];
        this.xValues = new float[i];
        this.yValues = new float[i];
        float[] fArr = new float[i];
    }
}
