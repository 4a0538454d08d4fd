/*
 * Shared fixture for the handler tests: mods load once per class, each test instance gets a new
 * server and its overworld, and helpers place entities on the x axis, fill their body slot, deal
 * generic damage and advance ticks.
 */
package committee.nova.mods.avaritia;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.BeforeAll;

abstract class ModTestBase {
    static final DamageSource HIT = new DamageSource(DamageTypes.GENERIC);
    final MinecraftServer server = new MinecraftServer();
    /**
     * Initialised after server in declaration order; subclass fields such as a spawned player
     * initialise later still, so level is ready for them.
     */
    final ServerLevel level = server.overworld();

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMods();
    }

    <T extends Entity> T spawn(T entity, double x) {
        entity.setPos(x, 64, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    <T extends LivingEntity> T wearing(T entity, DeferredItem<Item> body) {
        entity.setItemSlot(EquipmentSlot.BODY, new ItemStack(body.get()));
        return entity;
    }

    boolean hurt(LivingEntity entity, float amount) {
        // Returns hurtServer's result, which the tests expect to be false when a shield or armour
        // absorbs the hit.
        return entity.hurtServer(level, HIT, amount);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
