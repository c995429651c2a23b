import java.util.Random;

public final class SeedRandom {
    public int seed;
    public int oddMultiplierA;
    public int oddMultiplierB;
    private Random rng;

    public SeedRandom() {
        this.seed = 0;
        this.seed += (int) System.currentTimeMillis(); // epoch millis
        this.seed = (int) (this.seed + Runtime.getRuntime().freeMemory());
        if (this.seed < 0)
            this.seed = -this.seed;
        // rng uses its own default seeding and never reads seed.
        this.rng = new Random();
        this.mixSeed();
    }

    /**
     * Initial scramble: derives two odd multipliers and advances seed via LCG.
     */
    private void mixSeed() {
        // Extra scrambling from system time and free memory
        this.seed += (int) System.currentTimeMillis();
        this.seed = (int) (this.seed + Runtime.getRuntime().freeMemory());
        if (this.seed < 0)
            this.seed = -this.seed;

        // Keep seed within range
        this.seed = this.seed % 512;

        // Derive two odd multipliers
        this.oddMultiplierA = this.seed * 7 % 256 * 4 + 1; // mod 256, *4, +1 (odd)
        this.oddMultiplierB = this.oddMultiplierA * 9 % 256 * 2 + 1; // mod 256, *2, +1 (odd)

        // Advance seed: seed = (seed * A + B) mod 256
        this.seed = (this.seed * this.oddMultiplierA + this.oddMultiplierB) % 256;
    }

    /** Returns a random integer in [min, max] inclusive. */
    public final int nextInRange(int min, int max) {
        // Draws from rng only. max must be at least min. Example: 1 to 6 gives 1 + x % 6.
        return min + Math.abs(this.rng.nextInt()) % (max - min + 1);
    }
}
