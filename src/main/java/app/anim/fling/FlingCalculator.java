/*
 * Derives fling distance and time coefficients from a start velocity: computeDeceleration takes
 * ln(|v| * 0.35 / (friction * physicalCoefficient)), and getFlingState raises e to that log,
 * scaled by Deceleration.rate, to build a FlingInfo.
 */
package app.anim.fling;

import spline.Deceleration;
import spline.FlingInfo;
import spline.SplineTable;

public final class FlingCalculator {
    public float friction;
    public float physicalCoefficient;

    public FlingInfo getFlingState(float velocityX) {
        double deceleration = this.computeDeceleration(velocityX);
        double n = Deceleration.rate;
        double decelMinusOne = n - 1.0;
        double frictionScaled = this.friction * this.physicalCoefficient;
        float distanceCoef = (float) (Math.exp(n / decelMinusOne * deceleration) * frictionScaled);
        long timeCoef = (long) (Math.exp(deceleration / decelMinusOne) * 1000.0);

        return new FlingInfo(velocityX, distanceCoef, timeCoef);
    }

    public double computeDeceleration(float velocity) {
        // Reading the table makes sure it is initialized.
        float[] generated = SplineTable.positions;
        float frictionScaled = this.friction * this.physicalCoefficient;
        // With friction times coefficient 350 and velocity ±1000 the log is 0, so getFlingState
        // yields distance 350 and time 1000; velocity 0 gives negative infinity.
        return Math.log((double) (Math.abs(velocity) * 0.35f) / frictionScaled);
    }
}
