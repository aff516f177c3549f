package unnamed;

import android.view.ActionProvider;

/** Marks the owning action state stale and refreshes it when the provider's visibility changes. */
public final class MenuVisibilityListener implements ActionProvider.VisibilityListener {
    public ProviderHolder host;
    public final ActionProvider provider;

    public MenuVisibilityListener(ActionHost host, ActionProvider provider) {
        this.provider = provider;
    }

    /**
     * Does nothing while host is null; the isVisible value is not read.
     */
    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        ProviderHolder host = this.host;
        if (host != null) {
            ActionState state = ((ActionOwner) host.state).state;
            state.visible = true;
            state.refresh(true);
        }
    }
}
