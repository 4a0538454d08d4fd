// Stand-in for Minecraft's HappyGhast.
package net.minecraft.world.entity.animal.happyghast;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class HappyGhast extends LivingEntity {
    /**
     * Minecraft's constructor also takes the entity type.
     */
    public HappyGhast(Level level) {
        super(EntityType.HAPPY_GHAST, level);
        addAttribute(Attributes.FLYING_SPEED);
    }
}
