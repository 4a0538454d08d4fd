/*
 * Checks whether a living entity wears all four infinity armour pieces; the wolf test expects a
 * player so dressed to get no lethal-hit rescue from its wolf.
 */
package committee.nova.mods.avaritia.util;

import committee.nova.mods.avaritia.init.registry.ModItems;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class ToolUtils {
    private ToolUtils() {
    }

    /** True only for a whole infinity armour set: head, chest, legs and feet. */
    public static boolean isInfinite(LivingEntity entity) {
        // Stops at the first slot that fails; an empty slot matches no item.
        return entity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.infinity_helmet.get())
                && entity.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.infinity_chestplate.get())
                && entity.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.infinity_leggings.get())
                && entity.getItemBySlot(EquipmentSlot.FEET).is(ModItems.infinity_boots.get());
    }
}
