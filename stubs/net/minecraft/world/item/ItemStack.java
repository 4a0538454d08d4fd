// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean is(Item other) {
        return count > 0 && item == other;
    }

    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return count > 0 ? item.getMaxDamage() : 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem()) {
            return;
        }
        // The full amount applies here, whereas Minecraft first lets Unbreaking reduce it and
        // spares creative players.
        damage += amount;
        if (damage >= getMaxDamage()) {
            count--;
        }
    }
}
