/*
 * Estimates one axis's velocity from timestamped samples. addSample writes into a 20-slot ring
 * whose index points at the newest sample. calculateVelocity walks the ring backwards and copies
 * the recent run into the positions and times scratch arrays. It then derives a slope by a
 * polynomial fit or by an impulse energy sum, scales it by 1000 and clamps it to ±maxVelocity. A
 * differential tracker treats each value as a change rather than a position.
 */
package unnamed;

public final class AxisVelocityTracker {
    public final boolean differential;
    public final VelocityStrategy strategy;
    /**
     * Fewest samples needed before a slope is computed: 3 for strategy ordinal 0 (the polynomial
     * fit) and 2 for ordinal 1; below that the velocity is 0.
     */
    public final int pointCount;
    public final TimedSample[] samples;
    /**
     * Scratch arrays that calculateVelocity fills newest-first; times hold negated sample ages, so
     * the newest sample sits at 0.
     */
    public final float[] positions;
    public final float[] times;
    public final float[] coefficients;
    public int index;

    public AxisVelocityTracker(boolean differential, VelocityStrategy strategy) {
        int minPoints;
        this.differential = differential;
        this.strategy = strategy;
        if (!differential || !strategy.equals(VelocityStrategy.Lsq2)) {
            int ordinal = strategy.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    minPoints = 2;
                } else {
                    CoroutineErrors.unreachable();
                    throw null;
                }
            } else {
                minPoints = 3;
            }
            this.pointCount = minPoints;
            this.samples = new TimedSample[20];
            this.positions = new float[20];
            this.times = new float[20];
            this.coefficients = new float[3];
            this.index = 0;
            return;
        }
        CoroutineErrors.fail("Lsq2 not (yet) supported for differential axes");
        throw null;
    }

    /**
     * Advances the index before writing, so the first sample lands in slot 1 and the 21st
     * overwrites the oldest; existing TimedSample objects are reused.
     */
    public final void addSample(float value, long time) {
        int next = this.index + 1;
        int slot = next % 20;
        this.index = slot;
        TimedSample[] samples = this.samples;
        TimedSample sample = samples[slot];
        if (sample == null) {
            TimedSample created = new TimedSample();
            created.time = time;
            created.value = value;
            samples[slot] = created;
            return;
        }
        sample.time = time;
        sample.value = value;
    }

    public final float calculateVelocity(float maxVelocity) {
        if (!(maxVelocity > 0.0f)) {
            ArgChecks.invalidArgument("maximumVelocity should be a positive value. You specified=" + maxVelocity);
        }
        int slot = this.index;
        TimedSample[] samples = this.samples;
        TimedSample newest = samples[slot];
        float velocity;
        if (newest != null) {
            int count = 0;
            TimedSample previous = newest;
            VelocityStrategy strategy;
            float[] positions;
            float[] times;
            boolean differential;
            do {
                TimedSample sample = samples[slot];
                differential = this.differential;
                strategy = this.strategy;
                positions = this.positions;
                times = this.times;
                if (sample == null) {
                    break;
                }
                long newestTime = newest.time;
                long sampleTime = sample.time;
                float age = newestTime - sampleTime;
                float gap = Math.abs(sampleTime - previous.time);
                // Unless the tracker is Lsq2 or differential, previous stays the newest sample, so
                // gap equals age; otherwise gap is the spacing between neighbouring samples.
                // Example for Lsq2: a newest sample at 130 and older ones at 110 and 60 give ages
                // 0, 20 and 70, and the 50 gap between 110 and 60 stops the run at two samples.
                previous = strategy != VelocityStrategy.Lsq2 && !differential ? newest : sample;
                if (age > 100.0f || gap > 40.0f) {
                    break;
                }
                positions[count] = sample.value;
                times[count] = -age;
                slot = (slot == 0 ? 20 : slot) - 1;
            } while (++count < 20);
            if (count >= this.pointCount) {
                int ordinal = strategy.ordinal();
                float result;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        CoroutineErrors.unreachable();
                        return 0.0f;
                    }
                    int last = count - 1;
                    float laterTime = times[last];
                    int current = last;
                    float energy = 0.0f;
                    while (current > 0) {
                        int earlier = current - 1;
                        float earlierTime = times[earlier];
                        // Pairs with equal timestamps are skipped, which avoids a zero divisor.
                        if (laterTime != earlierTime) {
                            float slope = (differential ? -positions[earlier] : positions[current] - positions[earlier]) / (laterTime - earlierTime);
                            // Energy holds half the squared velocity with its sign; each pair adds
                            // |slope| times the slope's excess over the current velocity, and the
                            // oldest pair's energy is halved. Example: position 0 at time -10 and
                            // 5 at 0 give slope 0.5 and energy 0.25, halved to 0.125, so the
                            // result is sqrt(0.25) = 0.5 and the velocity is 500.
                            float delta = slope - Math.signum(energy) * (float) Math.sqrt(Math.abs(energy) * 2.0f);
                            energy += Math.abs(slope) * delta;
                            if (current == last) {
                                energy *= 0.5f;
                            }
                        }
                        current--;
                        laterTime = earlierTime;
                    }
                    result = Math.signum(energy) * (float) Math.sqrt(Math.abs(energy) * 2.0f);
                } else {
                    result = 0.0f;
                    try {
                        float[] coefficients = this.coefficients;
                        MutableStateFactory.fitPolynomial(times, positions, count, coefficients);
                        // coefficients[1] is the fit's linear term over negated ages, which is the
                        // slope at the newest sample's time 0.
                        result = coefficients[1];
                    } catch (IllegalArgumentException e) {
                        // fit failed; the velocity stays zero
                    }
                }
                velocity = result * 1000.0f;
            } else {
                velocity = 0.0f;
            }
        } else {
            velocity = 0.0f;
        }
        // NaN and zero both give 0; any other value is clamped into [-maxVelocity, maxVelocity].
        if (velocity == 0.0f || Float.isNaN(velocity)) {
            velocity = 0.0f;
        } else if (velocity > 0.0f) {
            if (velocity > maxVelocity) {
                velocity = maxVelocity;
            }
        } else {
            float minVelocity = -maxVelocity;
            if (velocity < minVelocity) {
                velocity = minVelocity;
            }
        }
        return velocity;
    }

    public AxisVelocityTracker() {
        this(false, VelocityStrategy.Lsq2);
    }

    // the argument only selects this overload
    public AxisVelocityTracker(int i) {
        this(true, VelocityStrategy.Impulse);
    }
}
