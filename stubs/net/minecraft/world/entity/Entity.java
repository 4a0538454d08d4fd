// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public class Entity {
    private final EntityType type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private Entity vehicle;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean onGround;
    private boolean inWater;
    private int airSupply = getMaxAirSupply();
    private boolean removed;
    public int tickCount;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /**
     * Motion is dropped, since this body is empty; Minecraft stores the vector as the entity's
     * delta movement.
     */
    public void setDeltaMovement(Vec3 deltaMovement) {
    }

    public float getBbHeight() {
        return type.height();
    }

    public AABB getBoundingBox() {
        double half = type.width() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    public boolean isInWater() {
        return inWater;
    }

    /**
     * This returns the same flag as isInWater, whereas Minecraft checks whether the eyes are
     * inside water.
     */
    public boolean isUnderWater() {
        return inWater;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /**
     * This accepts any vehicle, even the current one or one of this entity's own riders, and
     * ignores force; Minecraft refuses those and, unless forced, checks canRide and
     * canAddPassenger.
     */
    public boolean startRiding(Entity vehicle, boolean force, boolean sendEvent) {
        if (sendEvent && NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled()) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T data) {
        attachments.put(type.get(), data);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExistingDataOrNull(Supplier<AttachmentType<T>> type) {
        return (T) attachments.get(type.get());
    }
}
