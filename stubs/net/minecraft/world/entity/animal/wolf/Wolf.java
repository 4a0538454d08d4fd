// Stand-in for Minecraft's Wolf.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

public class Wolf extends LivingEntity implements OwnableEntity {
    private LivingEntity owner;

    /**
     * Minecraft's constructor also takes the entity type.
     */
    public Wolf(Level level) {
        super(EntityType.WOLF, level);
    }

    @Override
    public LivingEntity getOwner() {
        return owner;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }
}
