// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

public record EntityType(String name, float width, float height) {
    public static final EntityType PLAYER = new EntityType("player", 0.6F, 1.8F);
    public static final EntityType WOLF = new EntityType("wolf", 0.6F, 0.85F);
    public static final EntityType HAPPY_GHAST = new EntityType("happy_ghast", 4.0F, 4.0F);
    public static final EntityType NAUTILUS = new EntityType("nautilus", 0.875F, 0.95F);
    public static final EntityType ZOMBIE_NAUTILUS = new EntityType("zombie_nautilus", 0.875F, 0.95F);
    public static final EntityType ZOMBIE = new EntityType("zombie", 0.6F, 1.95F);
}
