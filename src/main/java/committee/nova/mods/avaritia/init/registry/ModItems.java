/*
 * Registers the mod's items on a deferred register that ModMain hooks to the mod bus. The harness
 * and nautilus armour stack to one; the wolf armour gets 500 durability, which also limits it to
 * one per stack, and the tests expect totem saves to spend it. The four infinity pieces are plain
 * items that ToolUtils.isInfinite checks together.
 */
package committee.nova.mods.avaritia.init.registry;

import committee.nova.mods.avaritia.Const;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(Const.MOD_ID);

    public static final DeferredItem<Item> neutron_harness = ITEMS.register("neutron_harness", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> neutron_nautilus_armor = ITEMS.register("neutron_nautilus_armor", () -> new Item(new Item.Properties().stacksTo(1)));
    /**
     * At the default cost of 5, the tests expect a save to fail once 497 points are used and 3
     * remain.
     */
    public static final DeferredItem<Item> neutron_wolf_armor = ITEMS.register("neutron_wolf_armor", () -> new Item(new Item.Properties().durability(500)));

    public static final DeferredItem<Item> infinity_helmet = ITEMS.register("infinity_helmet", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> infinity_chestplate = ITEMS.register("infinity_chestplate", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> infinity_leggings = ITEMS.register("infinity_leggings", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> infinity_boots = ITEMS.register("infinity_boots", () -> new Item(new Item.Properties()));

    private ModItems() {
    }
}
