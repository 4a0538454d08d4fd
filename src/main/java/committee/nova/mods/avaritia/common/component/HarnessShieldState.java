package committee.nova.mods.avaritia.common.component;

/** Absolute game ticks: the shield's end and the cooldown's end. */
public record HarnessShieldState(long shieldUntil, long cooldownUntil) {
    public static final HarnessShieldState EMPTY = new HarnessShieldState(0L, 0L);

    public boolean isCoolingDown(long now) {
        return now < cooldownUntil;
    }
}
