/*
 * Server-side logic for a harness item worn by happy ghasts. An airborne player who is not riding
 * anything can summon the nearest eligible harnessed ghast under their feet and mount it, and a
 * rider can open a timed shield centred on that ghast. Active shields live in a static map keyed
 * by the owner's UUID: the incoming-damage handler reads it to cancel damage, each server tick
 * prunes dead or expired shields and draws the rest, and server stop clears it. A harnessed ghast
 * gets an owner attachment when it is first summoned or mounted while unowned, takes reduced
 * damage, and flies faster while a player rides it.
 */
package committee.nova.mods.avaritia.init.handler;

import committee.nova.mods.avaritia.Const;
import committee.nova.mods.avaritia.common.component.HarnessOwner;
import committee.nova.mods.avaritia.common.component.HarnessShieldState;
import committee.nova.mods.avaritia.init.config.ModConfig;
import committee.nova.mods.avaritia.init.registry.ModDataAttachments;
import committee.nova.mods.avaritia.init.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "avaritia")
public final class NeutronHarnessHandler {
    private static final int SHIELD_PARTICLE_POINTS = 16;
    /**
     * The golden angle, about 2.39996 radians. Turning each successive particle by it spreads the
     * points around the sphere without lining them up in columns.
     */
    private static final double GOLDEN_ANGLE = Math.PI * (3.0 - Math.sqrt(5.0));
    private static final Identifier FLYING_SPEED_MODIFIER_ID = Const.rl("neutron_harness_flying_speed");
    /**
     * Keyed by owner UUID, so opening a new shield replaces the player's previous one and each
     * player has at most one shield.
     */
    private static final Map<UUID, ActiveShield> SHIELDS = new HashMap<>();

    private NeutronHarnessHandler() {
    }

    /**
     * Only works on the server for a player who is neither riding nor on the ground. It returns
     * true only if the player really ends up as the ghast's passenger.
     */
    public static boolean summonMount(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level) || player.isPassenger() || player.onGround()) {
            return false;
        }

        HappyGhast ghast = findNearestArmoredGhast(level, player);
        if (ghast == null) {
            failFeedback(level, player);
            return false;
        }

        double previousX = ghast.getX();
        double previousY = ghast.getY();
        double previousZ = ghast.getZ();
        // Puts the ghast's top 0.05 below the player's feet. For example, a player at Y 100 and a
        // ghast of height 4.0 put the ghast at Y 95.95.
        ghast.setPos(player.getX(), player.getY() - ghast.getBbHeight() - 0.05, player.getZ());
        ghast.setYRot(player.getYRot());
        ghast.setDeltaMovement(Vec3.ZERO);
        // The collision test runs after the move. On failure the old position is restored so the
        // ghast is not left inside blocks.
        if (!level.noCollision(ghast)) {
            ghast.setPos(previousX, previousY, previousZ);
            failFeedback(level, player);
            return false;
        }
        // The ownership claim happens before riding, so it holds even if the mount later fails.
        if (ownerOf(ghast).isUnowned()) {
            ghast.setData(ModDataAttachments.HARNESS_OWNER, new HarnessOwner(player.getUUID()));
        }
        player.startRiding(ghast, true, true);
        level.playSound(
                null,
                ghast.getX(),
                ghast.getY(),
                ghast.getZ(),
                SoundEvents.HARNESS_EQUIP,
                SoundSource.NEUTRAL,
                1.0F,
                1.0F
        );
        // Checked after the fact because startRiding is not taken as proof that the player is
        // riding.
        return player.getVehicle() == ghast;
    }

    /**
     * Scans every entity in the level with no range limit, skipping ghasts that already carry any
     * passenger or lack the harness. A ghast owned by this player always wins over an unowned one,
     * whatever the distances. Ghasts owned by other players are never returned. Returns null when
     * nothing qualifies.
     */
    private static HappyGhast findNearestArmoredGhast(ServerLevel level, ServerPlayer player) {
        HappyGhast bestOwned = null;
        HappyGhast bestUnowned = null;
        double bestOwnedDistance = Double.MAX_VALUE;
        double bestUnownedDistance = Double.MAX_VALUE;
        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof HappyGhast ghast) || ghast.isRemoved() || !ghast.getPassengers().isEmpty()) {
                continue;
            }
            if (!isNeutronHarness(ghast.getItemBySlot(EquipmentSlot.BODY))) {
                continue;
            }
            HarnessOwner owner = ownerOf(ghast);
            // Squared distance is enough because it is only compared, never shown.
            double distance = ghast.distanceToSqr(player);
            if (owner.isOwnedBy(player.getUUID())) {
                if (distance < bestOwnedDistance) {
                    bestOwned = ghast;
                    bestOwnedDistance = distance;
                }
            } else if (owner.isUnowned() && distance < bestUnownedDistance) {
                bestUnowned = ghast;
                bestUnownedDistance = distance;
            }
        }
        return bestOwned != null ? bestOwned : bestUnowned;
    }

    /**
     * A missing attachment maps to HarnessOwner.EMPTY, so callers never handle null.
     */
    private static HarnessOwner ownerOf(HappyGhast ghast) {
        HarnessOwner owner = ghast.getExistingDataOrNull(ModDataAttachments.HARNESS_OWNER);
        return owner == null ? HarnessOwner.EMPTY : owner;
    }

    /**
     * Requires riding a harnessed ghast, which becomes the shield's anchor. While the stored
     * cooldown is active it only plays a low note and changes nothing.
     */
    public static void openShield(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        Entity anchor = shieldAnchor(player);
        if (anchor == null) {
            failFeedback(level, player);
            return;
        }

        long now = level.getGameTime();
        HarnessShieldState state = stateOf(player);
        if (state.isCoolingDown(now)) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.NOTE_BLOCK_BASS, SoundSource.PLAYERS, 0.8F, 0.6F);
            return;
        }

        // Config seconds become ticks at 20 per second, with a floor of one second. For example,
        // 10 gives 200 ticks, and 0 or a negative value gives 20.
        long durationTicks = Math.max(1L, ModConfig.neutronHarnessShieldDurationSeconds.get()) * 20L;
        long cooldownTicks = Math.max(1L, ModConfig.neutronHarnessShieldCooldownSeconds.get()) * 20L;
        ActiveShield shield = new ActiveShield(player, anchor, now + durationTicks);
        SHIELDS.put(player.getUUID(), shield);
        // Both end times are absolute game times counted from the same moment. The cooldown
        // therefore runs from opening, not from expiry: duration 200 with cooldown 600 allows a
        // new shield 600 ticks after this one.
        player.setData(ModDataAttachments.HARNESS_SHIELD, new HarnessShieldState(now + durationTicks, now + cooldownTicks));
        level.playSound(null, anchor.getX(), anchor.getY(), anchor.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /**
     * HIGHEST priority lets the shield cancel the damage before listeners at lower priority see
     * it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof LivingEntity target) || target.level().isClientSide()) {
            return;
        }

        // The empty check skips the scan when no shield exists. A shielded harnessed ghast is
        // cancelled outright, never merely reduced.
        if (!SHIELDS.isEmpty() && isProtected(target)) {
            event.setCanceled(true);
            return;
        }

        if (target instanceof HappyGhast ghast && isNeutronHarness(ghast.getItemBySlot(EquipmentSlot.BODY))) {
            // A reduction of 0.3 turns 10 damage into 7. Values above 1 clamp to zero damage
            // rather than healing.
            double remaining = 1.0 - ModConfig.neutronHarnessGhastDamageReduction.get();
            event.setAmount((float) (event.getAmount() * Math.max(0.0, remaining)));
        }
    }

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        // Reacts only to mounting on the server; dismounting is ignored.
        if (!event.isMounting() || event.getLevel().isClientSide()) {
            return;
        }
        if (!(event.getEntityMounting() instanceof ServerPlayer player)
                || !(event.getEntityBeingMounted() instanceof HappyGhast ghast)) {
            return;
        }
        if (!isNeutronHarness(ghast.getItemBySlot(EquipmentSlot.BODY))) {
            return;
        }
        // The first player to mount an unowned ghast claims it. An existing owner is never
        // replaced here.
        if (ownerOf(ghast).isUnowned()) {
            ghast.setData(ModDataAttachments.HARNESS_OWNER, new HarnessOwner(player.getUUID()));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (SHIELDS.isEmpty()) {
            return;
        }
        // Drops a shield when either entity is removed, when they end up in different levels, or
        // once the anchor level's game time reaches the end time. Pruning comes first so only
        // surviving shields are drawn.
        SHIELDS.values().removeIf(shield -> {
            if (shield.owner().isRemoved() || shield.anchor().isRemoved()) {
                return true;
            }
            if (shield.owner().level() != shield.anchor().level()) {
                return true;
            }
            return shield.until() <= shield.anchor().level().getGameTime();
        });

        // Particles are sent every server tick for each live shield.
        for (ActiveShield shield : SHIELDS.values()) {
            drawShield(shield.anchor());
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The map is static and holds entity references. Clearing it keeps them from carrying over
        // to the next server started in the same process.
        SHIELDS.clear();
    }

    /** 玩家乘骑装有中子挽具的快乐恶魂时额外飞行速度 +0.45，每 20 tick 复算一次。 */
    @SubscribeEvent
    public static void onGhastTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof HappyGhast ghast) || ghast.level().isClientSide()) {
            return;
        }
        // Runs only every 20 ticks, so the bonus can lag up to 19 ticks behind mounting or
        // dismounting.
        if (ghast.tickCount % 20 != 0) {
            return;
        }
        AttributeInstance flyingSpeed = ghast.getAttribute(Attributes.FLYING_SPEED);
        if (flyingSpeed == null) {
            return;
        }
        // Only the first passenger counts.
        boolean riddenWithHarness = ghast.getFirstPassenger() instanceof Player
                && isNeutronHarness(ghast.getItemBySlot(EquipmentSlot.BODY));
        if (riddenWithHarness) {
            // A transient modifier is not saved with the entity. Reusing the same id replaces the
            // modifier instead of stacking it.
            flyingSpeed.addOrUpdateTransientModifier(new AttributeModifier(
                    FLYING_SPEED_MODIFIER_ID,
                    0.45,
                    AttributeModifier.Operation.ADD_VALUE));
        } else {
            flyingSpeed.removeModifier(FLYING_SPEED_MODIFIER_ID);
        }
    }

    /**
     * End time is rechecked here because damage can arrive before the tick handler prunes an
     * expired shield. The anchor and anything whose root vehicle is the anchor are always
     * protected, even monsters. Other non-Enemy entities are protected within the radius, compared
     * squared: radius 5 means distanceToSqr up to 25.
     */
    private static boolean isProtected(LivingEntity target) {
        long now = target.level().getGameTime();
        double radius = ModConfig.neutronHarnessShieldRadius.get();
        for (ActiveShield shield : SHIELDS.values()) {
            Entity anchor = shield.anchor();
            if (now >= shield.until() || anchor.isRemoved() || anchor.level() != target.level()) {
                continue;
            }
            if (target == anchor || target.getRootVehicle() == anchor) {
                return true;
            }
            if (!(target instanceof Enemy) && target.distanceToSqr(anchor) <= radius * radius) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fibonacci-sphere layout around the middle of the anchor's hitbox. Point i gets height y from
     * 1 down to -1 in 15 equal steps, ring radius sqrt(1 - y²), and angle i times the golden
     * angle. For example, i = 0 is the top pole (ring 0), i = 15 is the bottom pole, and i = 8 has
     * y of about -0.067.
     */
    private static void drawShield(Entity anchor) {
        if (!(anchor.level() instanceof ServerLevel level)) {
            return;
        }
        double radius = ModConfig.neutronHarnessShieldRadius.get();
        double centerX = anchor.getX();
        double centerY = anchor.getY() + anchor.getBbHeight() * 0.5;
        double centerZ = anchor.getZ();
        for (int i = 0; i < SHIELD_PARTICLE_POINTS; i++) {
            double y = 1.0 - 2.0 * i / (SHIELD_PARTICLE_POINTS - 1);
            double ring = Math.sqrt(Math.max(0.0, 1.0 - y * y));
            double theta = i * GOLDEN_ANGLE;
            double x = centerX + Math.cos(theta) * ring * radius;
            double shellY = centerY + y * radius;
            double z = centerZ + Math.sin(theta) * ring * radius;
            // Count 1 with zero spread and speed puts each particle exactly on its sphere point.
            level.sendParticles(ParticleTypes.END_ROD, x, shellY, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Returns null unless the player is riding a ghast that wears the harness.
     */
    private static Entity shieldAnchor(ServerPlayer player) {
        Entity vehicle = player.getVehicle();
        if (vehicle instanceof HappyGhast ghast && isNeutronHarness(ghast.getItemBySlot(EquipmentSlot.BODY))) {
            return ghast;
        }
        return null;
    }

    private static boolean isNeutronHarness(ItemStack stack) {
        return stack.is(ModItems.neutron_harness.get());
    }

    /**
     * A missing attachment maps to HarnessShieldState.EMPTY.
     */
    private static HarnessShieldState stateOf(ServerPlayer player) {
        HarnessShieldState state = player.getExistingDataOrNull(ModDataAttachments.HARNESS_SHIELD);
        return state == null ? HarnessShieldState.EMPTY : state;
    }

    private static void failFeedback(ServerLevel level, ServerPlayer player) {
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.VILLAGER_NO, SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    /** 测试探针：判定给定实体此刻是否处于任一中子挽具护盾的范围内。 */
    public static boolean isEntityProtected(LivingEntity target) {
        return isProtected(target);
    }

    /** 测试探针：直接注册一个护盾，绕过 openShield 的乘骑/冷却检查。 */
    public static void registerShieldForTest(ServerPlayer owner, Entity anchor, long durationTicks) {
        // Writes no HarnessShieldState, so no cooldown starts. Any shield this owner already has
        // is replaced.
        long now = owner.level().getGameTime();
        SHIELDS.put(owner.getUUID(), new ActiveShield(owner, anchor, now + durationTicks));
    }

    /**
     * until is an absolute game time, compared against the anchor's level clock.
     */
    private record ActiveShield(ServerPlayer owner, Entity anchor, long until) {
    }
}
