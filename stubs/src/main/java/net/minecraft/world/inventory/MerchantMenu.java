// Stand-in for Minecraft's MerchantMenu: the trading menu over a merchant's offers.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.trader = trader;
    }

    public Merchant getTrader() {
        return trader;
    }

    /** The player takes the result of the offer at that index: the merchant is told of the trade. */
    public ItemStack takeResult(int offerIndex) {
        MerchantOffer offer = trader.getOffers().get(offerIndex);
        if (offer.isOutOfStock()) {
            return ItemStack.EMPTY;
        }
        trader.notifyTrade(offer);
        return offer.getResult().copy();
    }
}
