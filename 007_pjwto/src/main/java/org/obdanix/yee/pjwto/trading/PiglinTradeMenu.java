/*
 * Opens a vanilla merchant trading screen between a player and a piglin. openTradeMenu builds a
 * fresh offer list through PiglinTradeManager and wraps it, with the piglin, in a PiglinMerchant.
 * It opens that merchant as the player's menu, then sends the offers to the client in a packet.
 * The nested merchant gives the menu its offers and counts each completed trade against its offer.
 * It also delays the piglin's idle sound and grants experience to the player it was built for.
 */
package org.obdanix.yee.pjwto.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jetbrains.annotations.Nullable;
import org.obdanix.yee.pjwto.Constants;

/**
 * Menu for piglin trading interface
 */
public class PiglinTradeMenu {

    /**
     * Open the trade menu for a player with a piglin
     */
    public static void openTradeMenu(Piglin piglin, ServerPlayer player) {
        Constants.LOG.info("Opening piglin trade menu for player: {}", player.getName().getString());

        // Generate trade offers
        MerchantOffers offers = PiglinTradeManager.generateTrades(piglin, player);
        Constants.LOG.info("Generated {} offers for piglin trading", offers.size());

        // Create a merchant implementation
        PiglinMerchant merchant = new PiglinMerchant(piglin, player, offers);
        // Records the player as trading partner before the menu opens, so getTradingPlayer already
        // returns them while the screen is shown.
        merchant.setTradingPlayer(player);

        // Open the menu with our merchant
        player.openMenu(merchant);

        // Send trade data to client
        sendTradeDataToClient(player, player.containerMenu.containerId, offers);
    }

    /**
     * Send trade data to client as packet
     */
    private static void sendTradeDataToClient(ServerPlayer player, int containerId, MerchantOffers offers) {
        // A failure while building or sending the packet is logged and not rethrown, so
        // openTradeMenu still returns normally.
        try {
            Constants.LOG.info("Sending {} trade offers to client (container: {})", offers.size(), containerId);
            // Level and XP are zero and both flags are false, so the client gets no villager level
            // or progress display for these offers.
            ClientboundMerchantOffersPacket packet = new ClientboundMerchantOffersPacket(
                containerId,
                offers,
                0, // villagerLevel
                0, // villagerXp
                false, // showProgress
                false  // canRestock
            );
            // The id comes from the menu that openMenu has just installed, which ties these offers
            // to that screen on the client.
            player.connection.send(packet);
            Constants.LOG.info("Successfully sent trade packet to client");
        } catch (Exception e) {
            Constants.LOG.error("Failed to send trade packet to client", e);
        }
    }

    /**
     * Custom merchant implementation for piglin trades
     */
    private static class PiglinMerchant implements Merchant, MenuProvider {
        /**
         * The piglin is used for the sound reset and for isClientSide. The player field, not
         * tradingPlayer, is the one rewarded in rewardTradeXp.
         */
        private final Piglin piglin;
        private final ServerPlayer player;
        /**
         * This is the same list sent in the packet. Trades change its use counts, and every
         * opening builds a new list, so the counts last for one session only.
         */
        private final MerchantOffers offers;
        private Player tradingPlayer;

        public PiglinMerchant(Piglin piglin, ServerPlayer player, MerchantOffers offers) {
            this.piglin = piglin;
            this.player = player;
            this.offers = offers;
        }

        @Override
        public Component getDisplayName() {
            return Component.translatable("entity.minecraft.piglin");
        }

        @Override
        public @Nullable AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
            // The player parameter shadows the field and is not read.
            return new MerchantMenu(id, inventory, this);
        }

        @Override
        public void setTradingPlayer(@Nullable Player player) {
            this.tradingPlayer = player;
        }

        @Override
        public @Nullable Player getTradingPlayer() {
            return tradingPlayer;
        }

        @Override
        public MerchantOffers getOffers() {
            return offers;
        }

        /**
         * Ignoring overrides keeps the offers exactly as generateTrades built them.
         */
        @Override
        public void overrideOffers(MerchantOffers offers) {
            // Not used for our piglin merchant
        }

        /**
         * increaseUses counts the trade against maxUses, for example 3 for a loot entry of weight
         * 2. Setting the ambient timer to minus one interval then pushes back the piglin's next
         * idle sound.
         */
        @Override
        public void notifyTrade(MerchantOffer offer) {
            // Call vanilla behavior - increase trade uses
            offer.increaseUses();

            // Piglin-specific behavior
            piglin.ambientSoundTime = -piglin.getAmbientSoundInterval();

            // Give experience
            rewardTradeXp(offer);
        }

        @Override
        public void notifyTradeUpdated(ItemStack stack) {
        }

        @Override
        public int getVillagerXp() {
            return 0;
        }

        @Override
        public void overrideXp(int xp) {
            // Not used for piglins
        }

        @Override
        public boolean showProgressBar() {
            return false;
        }

        @Override
        public SoundEvent getNotifyTradeSound() {
            return SoundEvents.PIGLIN_AMBIENT;
        }

        @Override
        public boolean isClientSide() {
            return piglin.level().isClientSide;
        }

        /**
         * Reward player with experience for piglin trading
         */
        private void rewardTradeXp(MerchantOffer offer) {
            if (offer.shouldRewardExp()) {
                // Award 3-6 XP plus any trade-specific XP
                int experience = 3 + player.getRandom().nextInt(4);
                // nextInt(4) gives 0 to 3, so the base is 3 to 6 points. A weight-1 loot offer
                // carrying xp 10 therefore gives 13 to 16 in total.
                player.giveExperiencePoints(experience + offer.getXp());
            }
        }
    }
}
