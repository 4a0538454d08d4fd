/*
 * Checks that, after the mods load, registered items, attachment types and config defaults can be
 * read: wolf armour durability 500, the harness owner attachment and the 10-second shield default.
 */
package committee.nova.mods.avaritia;

import static org.junit.jupiter.api.Assertions.*;

import committee.nova.mods.avaritia.init.config.ModConfig;
import committee.nova.mods.avaritia.init.registry.ModDataAttachments;
import committee.nova.mods.avaritia.init.registry.ModItems;

import org.junit.jupiter.api.Test;

class ModStartTest extends ModTestBase {
    @Test
    void loadingLeavesItemsAttachmentsAndConfigReadable() {
        assertEquals(500, ModItems.neutron_wolf_armor.get().getMaxDamage());
        assertNotNull(ModDataAttachments.HARNESS_OWNER.get());
        assertEquals(10, ModConfig.neutronHarnessShieldDurationSeconds.get());
    }
}
