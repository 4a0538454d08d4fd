// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<SimpleParticleType> sentParticles = new ArrayList<>();
    private final List<AABB> solidBlocks = new ArrayList<>();

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void setSolidBlock(int x, int y, int z) {
        solidBlocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    /**
     * Only setSolidBlock boxes collide, unlike Minecraft.
     */
    public boolean noCollision(Entity entity) {
        return solidBlocks.stream().noneMatch(entity.getBoundingBox()::intersects);
    }

    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(type);
        return count;
    }

    /**
     * Only counts the game tick and posts EntityTickEvent.Post; no Pre event and no entity tick
     * logic run, unlike Minecraft.
     */
    public void tick() {
        gameTime++;
        entities.removeIf(Entity::isRemoved);
        for (Entity entity : List.copyOf(entities)) {
            entity.tickCount++;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
