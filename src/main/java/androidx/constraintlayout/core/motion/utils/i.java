/*
 * Piecewise-linear interpolation over rows of values at times in ascending order. Between two
 * times, each column is blended by the fraction of the way through. Outside the range, the end
 * value is extended along the end segment's slope. The getPos forms find the segment and the
 * getSlope forms supply that slope, with the array getPos forms using the slopes buffer as
 * scratch. Times and rows are stored by reference, not copied.
 */
package androidx.constraintlayout.core.motion.utils;

public final class i extends CurveFit {
    /**
     * curveValues[k] is the row of column values at times[k]; every row needs the first row's
     * column count.
     */
    public double[][] curveValues;
    /**
     * Scratch buffer with one entry per column, refilled by the array getPos forms before they
     * extrapolate; two threads calling those on one instance overwrite each other's slopes.
     */
    public double[] slopes;
    public double[] times;

    /**
     * Keeps the given arrays, so later changes to them change the curve.
     */
    public i(double[] dArr, double[][] dArr2) {
        int length = dArr.length;
        int length2 = dArr2[0].length;
        this.slopes = new double[length2];
        this.times = dArr;
        this.curveValues = dArr2;
        if (length2 > 2) {
            int i = 0;
            double d = 0.0d;
            double d2 = 0.0d;
            while (i < dArr.length) {
                double d3 = dArr2[i][0];
                double d4 = dArr2[i][0];
                if (i > 0) {
                    Math.hypot(d3 - d, d4 - d2);
                }
                i++;
                d = d3;
                d2 = d4;
            }
        }
    }

    /**
     * Uses the first column only, whatever column is asked for. Example: times {0, 1}, values {{0}, {10}}: 0.25 gives 2.5, and
     * 1.5 gives 10 + 0.5 * 10 = 15.
     */
    @Override
    public final double getPos(double d, int column) {
        int length = this.times.length;
        if (d <= this.times[0]) {
            double dArr = this.curveValues[0][0];
            double d2 = this.times[0];
            return ((d - d2) * getSlope(d2, 0)) + dArr;
        }
        int i2 = length - 1;
        if (d >= this.times[i2]) {
            double dArr2 = this.curveValues[i2][0];
            double d3 = this.times[i2];
            return ((d - d3) * getSlope(d3, 0)) + dArr2;
        }
        int i3 = 0;
        while (i3 < length - 1) {
            if (d == this.times[i3]) {
                return this.curveValues[i3][0];
            }
            double[] dArr3 = this.times;
            int i4 = i3 + 1;
            if (d < dArr3[i4]) {
                double d4 = dArr3[i4] - dArr3[i3];
                double d5 = (d - dArr3[i3]) / d4;
                double[][] dArr4 = this.curveValues;
                return (dArr4[i3][0] * (1.0d - d5)) + (dArr4[i4][0] * d5);
            }
            i3 = i4;
        }
        // Reached only when no segment matched, as for a NaN position, which gives 0.
        return 0.0d;
    }

    /**
     * Writes every column into outPoint, which needs at least as many entries as a row. Example:
     * times {0, 2} and rows {{0, 4}, {2, 8}} give {1, 6} at 1; at 3 the end slopes {1, 2} give {3,
     * 10}.
     */
    @Override
    public final void getPos(double d, double[] outPoint) {
        int length = this.times.length;
        int length2 = this.curveValues[0].length;
        if (d <= this.times[0]) {
            getSlope(this.times[0], this.slopes);
            for (int i = 0; i < length2; i++) {
                outPoint[i] = this.curveValues[0][i] + ((d - this.times[0]) * this.slopes[i]);
            }
            return;
        }
        int i2 = length - 1;
        if (d >= this.times[i2]) {
            getSlope(this.times[i2], this.slopes);
            for (int i3 = 0; i3 < length2; i3++) {
                outPoint[i3] = this.curveValues[i2][i3] + ((d - this.times[i2]) * this.slopes[i3]);
            }
            return;
        }
        for (int i4 = 0; i4 < length - 1; i4++) {
            // An exact hit copies the row but does not return; the same pass then interpolates
            // with fraction 0, giving the same row.
            if (d == this.times[i4]) {
                for (int i5 = 0; i5 < length2; i5++) {
                    outPoint[i5] = this.curveValues[i4][i5];
                }
            }
            double[] dArr = this.times;
            int i6 = i4 + 1;
            if (d < dArr[i6]) {
                double d2 = dArr[i6] - dArr[i4];
                double d3 = (d - dArr[i4]) / d2;
                for (int i7 = 0; i7 < length2; i7++) {
                    double[][] dArr2 = this.curveValues;
                    outPoint[i7] = (dArr2[i6][i7] * d3) + (dArr2[i4][i7] * (1.0d - d3));
                }
                return;
            }
        }
    }

    /**
     * Does the same search as the double form and casts each column to float.
     */
    @Override
    public final void getPos(double d, float[] outPoint) {
        int length = this.times.length;
        int length2 = this.curveValues[0].length;
        if (d <= this.times[0]) {
            getSlope(this.times[0], this.slopes);
            for (int i = 0; i < length2; i++) {
                outPoint[i] = (float) ((this.slopes[i] * (d - this.times[0])) + this.curveValues[0][i]);
            }
            return;
        }
        int i2 = length - 1;
        if (d >= this.times[i2]) {
            getSlope(this.times[i2], this.slopes);
            for (int i3 = 0; i3 < length2; i3++) {
                outPoint[i3] = (float) ((this.slopes[i3] * (d - this.times[i2])) + this.curveValues[i2][i3]);
            }
            return;
        }
        for (int i4 = 0; i4 < length - 1; i4++) {
            if (d == this.times[i4]) {
                for (int i5 = 0; i5 < length2; i5++) {
                    outPoint[i5] = (float) this.curveValues[i4][i5];
                }
            }
            double[] dArr = this.times;
            int i6 = i4 + 1;
            if (d < dArr[i6]) {
                double d2 = dArr[i6] - dArr[i4];
                double d3 = (d - dArr[i4]) / d2;
                for (int i7 = 0; i7 < length2; i7++) {
                    outPoint[i7] = (float) ((this.curveValues[i6][i7] * d3) + (this.curveValues[i4][i7] * (1.0d - d3)));
                }
                return;
            }
        }
    }

    /**
     * Clamps d to the time range and returns the column 0 slope of the first segment that ends at
     * or after d, whatever column is asked for, so a knot takes its left segment. Example: times
     * {0, 1, 3}, values {{0}, {10}, {14}}: d 2 gives (14 - 10) / 2 = 2 and d 1 gives 10.
     */
    @Override
    public final double getSlope(double d, int column) {
        int length = this.times.length;
        double[] times2 = this.times;
        double d2 = times2[0];
        if (d < d2) {
            d = d2;
        } else {
            double d3 = times2[length - 1];
            if (d >= d3) {
                d = d3;
            }
        }
        for (int i2 = 0; i2 < length - 1; i2++) {
            double[] dArr = this.times;
            int i3 = i2 + 1;
            if (d <= dArr[i3]) {
                double d4 = dArr[i3] - dArr[i2];
                double d5 = dArr[i2];
                double[][] dArr2 = this.curveValues;
                return (dArr2[i3][0] - dArr2[i2][0]) / d4;
            }
        }
        // Reached with a single time point or a NaN position.
        return 0.0d;
    }

    /**
     * Uses the same clamping and segment choice for every column; with one time point or a NaN
     * position, outPoint is left unchanged.
     */
    @Override
    public final void getSlope(double d, double[] outPoint) {
        int length = this.times.length;
        int length2 = this.curveValues[0].length;
        double[] times2 = this.times;
        double d2 = times2[0];
        if (d <= d2) {
            d = d2;
        } else {
            double d3 = times2[length - 1];
            if (d >= d3) {
                d = d3;
            }
        }
        int i = 0;
        while (i < length - 1) {
            double[] dArr = this.times;
            int i2 = i + 1;
            if (d <= dArr[i2]) {
                double d4 = dArr[i2] - dArr[i];
                double d5 = dArr[i];
                for (int i3 = 0; i3 < length2; i3++) {
                    double[][] dArr2 = this.curveValues;
                    outPoint[i3] = (dArr2[i2][i3] - dArr2[i][i3]) / d4;
                }
                return;
            }
            i = i2;
        }
    }

    /**
     * Returns the stored array itself, so writes to it change the curve's times.
     */
    @Override
    public final double[] getTimePoints() {
        return this.times;
    }
}
