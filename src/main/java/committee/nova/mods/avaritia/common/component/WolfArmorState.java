/*
 * Stores the game tick from which the wolf may again take its owner's lethal hit;
 * withBondCooldown(1000, 600) gives 1600, ready from tick 1600 on.
 */
package committee.nova.mods.avaritia.common.component;

public record WolfArmorState(long bondCooldownUntil) {
    public static final WolfArmorState EMPTY = new WolfArmorState(0L);

    public boolean isBondReady(long gameTime) {
        return gameTime >= bondCooldownUntil;
    }

    public WolfArmorState withBondCooldown(long gameTime, long ticks) {
        return new WolfArmorState(gameTime + ticks);
    }
}
