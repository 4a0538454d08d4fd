// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    /**
     * No item id is needed here and the stack size is dropped, while Minecraft's constructor
     * throws without an id.
     */
    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return stacksTo(1);
        }
    }
}
