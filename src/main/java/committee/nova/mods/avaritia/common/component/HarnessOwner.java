/*
 * Records which player owns a harnessed ghast; EMPTY holds a null UUID, meaning no owner.
 */
package committee.nova.mods.avaritia.common.component;

import java.util.UUID;

public record HarnessOwner(UUID owner) {
    public static final HarnessOwner EMPTY = new HarnessOwner(null);

    public boolean isUnowned() {
        return owner == null;
    }

    /**
     * player must not be null, or equals throws; an unowned record gives false for any player.
     */
    public boolean isOwnedBy(UUID player) {
        return player.equals(owner);
    }
}
