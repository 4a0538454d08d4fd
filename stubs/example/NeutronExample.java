// The example start, not a stand-in: it plays the host's part, runs each job of the mod once and prints what came back.
package example;

import committee.nova.mods.avaritia.init.handler.NeutronHarnessHandler;
import committee.nova.mods.avaritia.init.registry.ModDataAttachments;
import committee.nova.mods.avaritia.init.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

public final class NeutronExample {
    private NeutronExample() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        DamageSource hit = new DamageSource(DamageTypes.GENERIC);
        ServerPlayer player = spawn(level, new ServerPlayer(level), 0, ItemStack.EMPTY);
        HappyGhast ghast = spawn(level, new HappyGhast(level), 20, new ItemStack(ModItems.neutron_harness.get()));
        Zombie zombie = spawn(level, new Zombie(level), 3, ItemStack.EMPTY);
        LivingEntity nautilus = spawn(level, new LivingEntity(EntityType.NAUTILUS, level), 99, new ItemStack(ModItems.neutron_nautilus_armor.get()));
        ItemStack wolfArmor = new ItemStack(ModItems.neutron_wolf_armor.get());
        Wolf wolf = spawn(level, new Wolf(level), 2, wolfArmor);
        wolf.setOwner(player);

        System.out.println("mounted: " + NeutronHarnessHandler.summonMount(player)
                + ", owner: " + ghast.getExistingDataOrNull(ModDataAttachments.HARNESS_OWNER).isOwnedBy(player.getUUID()));
        NeutronHarnessHandler.openShield(player);
        System.out.println("shield: " + level.playedSounds.getLast() + ", ghast hurt: " + ghast.hurtServer(level, hit, 8)
                + ", zombie hurt: " + zombie.hurtServer(level, hit, 8));
        NeutronHarnessHandler.openShield(player);
        System.out.println("shield again: " + level.playedSounds.getLast());
        for (int i = 0; i < 200; i++) {
            server.tickServer();
        }
        System.out.println("200 ticks on, ghast hurt by 8: " + ghast.hurtServer(level, hit, 8) + ", health " + ghast.getHealth()
                + ", flying speed " + ghast.getAttribute(Attributes.FLYING_SPEED).getValue());

        nautilus.setInWater(true);
        nautilus.hurtServer(level, hit, 8);
        nautilus.setInWater(false);
        nautilus.setAirSupply(0);
        server.tickServer();
        System.out.println("nautilus hurt by 8 in water: health " + nautilus.getHealth() + ", air " + nautilus.getAirSupply()
                + ", speed " + nautilus.getAttribute(Attributes.MOVEMENT_SPEED).getValue());

        System.out.println("wolf max health " + wolf.getMaxHealth() + ", hurt 2 blocks from its owner: " + wolf.hurtServer(level, hit, 8));
        wolf.setPos(8, 70, 0);
        wolf.hurtServer(level, hit, 8);
        System.out.println("wolf hurt by 8 at 8 blocks: health " + wolf.getHealth());
        wolf.hurtServer(level, hit, 999);
        System.out.println("totem: health " + wolf.getHealth() + ", durability spent " + wolfArmor.getDamageValue());
        wolf.setPos(2, 70, 0);
        player.hurtServer(level, hit, 99);
        System.out.println("owner's lethal hit: owner health " + player.getHealth() + ", wolf health " + wolf.getHealth());
        server.stopServer();
    }

    private static <T extends LivingEntity> T spawn(ServerLevel level, T entity, double x, ItemStack body) {
        entity.setPos(x, 70, 0);
        entity.setItemSlot(EquipmentSlot.BODY, body);
        level.addFreshEntity(entity);
        return entity;
    }
}
