/*
 * Binds the views of the paywalllib_fragment_paywall_hidden layout to typed, final fields, so code
 * can reach them without further lookups. inflate builds the layout and passes its root to bind,
 * or a caller can pass an existing root to bind directly. bind queries b_2.a for 33 ids in a fixed
 * order, casts each result, and stops at the first null with a NullPointerException that names
 * that id. When every lookup succeeds, it passes 27 of the results plus the root to the
 * constructor, which only stores them. getRoot then returns that root to meet the ViewBinding
 * contract.
 */
package com.elvalia.paywalllib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import h5.b_2;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

/**
 * An instance holds references to the views of the tree it was bound from; nothing here refreshes
 * them if a new tree is inflated, so a new binding is needed for each tree.
 */
public final class PaywalllibFragmentPaywallHiddenBinding implements ViewBinding {
    /**
     * This is the same rootView object that was given to bind, cast to ConstraintLayout; getRoot
     * returns it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Declared as AppCompatTextView, not as a button type; bind casts the lookup to this class, so
     * the layout must place a compatible view at this id or binding fails with ClassCastException.
     */
    @NonNull
    public final AppCompatTextView btnContinue;
    /**
     * Unlike btnContinue, this field is an AppCompatButton; the same cast rule applies in bind.
     */
    @NonNull
    public final AppCompatButton btnGoPlayStore;
    /**
     * Typed as plain View, so bind does no cast for it and accepts any view class in the layout;
     * the same holds for divider2, imgDivider and viewGradientImgBottom.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    /**
     * A ConstraintLayout Group: setting its visibility sets the visibility of every view it
     * references, so each of the three groups can show or hide its views together.
     */
    @NonNull
    public final Group groupLoadedUi;
    @NonNull
    public final Group groupNoConnection;
    @NonNull
    public final Group groupPlayStore;
    /**
     * The image fields are bound as AppCompatImageView, so bind's casts require that class or a
     * subclass at each of these ids.
     */
    @NonNull
    public final AppCompatImageView imgAfter;
    @NonNull
    public final AppCompatImageView imgBefore;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final View imgDivider;
    @NonNull
    public final AppCompatImageView imgNoPayment;
    /**
     * bind requires this id, and purchaseButtonLoadingContainer's id, to hold a FrameLayout or a
     * subclass.
     */
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final FrameLayout purchaseButtonLoadingContainer;
    /**
     * Space views take up layout room but draw nothing; they are still required, so removing
     * either one from the layout makes bind throw.
     */
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final Space spaceTop;
    /**
     * Held as SwitchCompat, so its checked state can be read or set at use sites without a cast.
     */
    @NonNull
    public final SwitchCompat switchFreeTrial;
    @NonNull
    public final AppCompatTextView tvNoPayment;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvRestore;
    @NonNull
    public final AppCompatTextView tvTerms;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * The two disabled-trial text views are bound to separate ids, and bind checks tvTrialDisabled
     * before tvTrialDisabled2.
     */
    @NonNull
    public final AppCompatTextView tvTrialDisabled;
    @NonNull
    public final AppCompatTextView tvTrialDisabled2;
    @NonNull
    public final AppCompatTextView tvTrialEnabled;
    @NonNull
    public final View viewGradientImgBottom;
    /**
     * A Material ShapeableImageView; bind casts to this class, so a plain ImageView at this id
     * would fail the cast.
     */
    @NonNull
    public final ShapeableImageView viewPlayStoreCardBg;

    public PaywalllibFragmentPaywallHiddenBinding(@NonNull ConstraintLayout rootLayout,
                                                   @NonNull AppCompatTextView btnContinue, @NonNull AppCompatButton btnGoPlayStore,
                                                   @NonNull View divider1, @NonNull View divider2, @NonNull Group groupLoadedUi,
                                                   @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
                                                   @NonNull AppCompatImageView imgAfter, @NonNull AppCompatImageView imgBefore,
                                                   @NonNull AppCompatImageView imgClose, @NonNull View imgDivider,
                                                   @NonNull AppCompatImageView imgNoPayment, @NonNull FrameLayout loadingContainer,
                                                   @NonNull FrameLayout purchaseButtonLoadingContainer, @NonNull Space spaceBottom,
                                                   @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
                                                   @NonNull AppCompatTextView tvNoPayment, @NonNull AppCompatTextView tvPrivacy,
                                                   @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTerms,
                                                   @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTrialDisabled,
                                                   @NonNull AppCompatTextView tvTrialDisabled2, @NonNull AppCompatTextView tvTrialEnabled,
                                                   @NonNull View viewGradientImgBottom, @NonNull ShapeableImageView viewPlayStoreCardBg) {
        this.rootLayout = rootLayout;
        this.btnContinue = btnContinue;
        this.btnGoPlayStore = btnGoPlayStore;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.groupLoadedUi = groupLoadedUi;
        this.groupNoConnection = groupNoConnection;
        this.groupPlayStore = groupPlayStore;
        this.imgAfter = imgAfter;
        this.imgBefore = imgBefore;
        this.imgClose = imgClose;
        this.imgDivider = imgDivider;
        this.imgNoPayment = imgNoPayment;
        this.loadingContainer = loadingContainer;
        this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.switchFreeTrial = switchFreeTrial;
        this.tvNoPayment = tvNoPayment;
        this.tvPrivacy = tvPrivacy;
        this.tvRestore = tvRestore;
        this.tvTerms = tvTerms;
        this.tvTitle = tvTitle;
        this.tvTrialDisabled = tvTrialDisabled;
        this.tvTrialDisabled2 = tvTrialDisabled2;
        this.tvTrialEnabled = tvTrialEnabled;
        this.viewGradientImgBottom = viewGradientImgBottom;
        this.viewPlayStoreCardBg = viewPlayStoreCardBg;
    }

    /**
     * Resolves every required child of rootView or throws. No binding is built from partial
     * results, because the constructor runs only after the last check passes.
     */
    @NonNull
    public static PaywalllibFragmentPaywallHiddenBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a result is null the throw at the end reports
        // exactly that id.
        int id = ViewIds.btnContinue;
        // Each result is cast before its null check. A cast of null succeeds, so a missing view
        // reaches the throw, while a view of the wrong class raises ClassCastException here
        // instead.
        AppCompatTextView btnContinue = (AppCompatTextView) b_2.a(id, rootView);
        // The checks run in a fixed order and stop at the first null, so later ids are never
        // queried. Example: if btnContinue and btnGoPlayStore are found but divider1 is not, id
        // equals ViewIds.divider1 when control reaches the throw, and the message names that
        // resource.
        if (btnContinue != null) {
            id = ViewIds.btnGoPlayStore;
            AppCompatButton btnGoPlayStore = (AppCompatButton) b_2.a(id, rootView);
            if (btnGoPlayStore != null) {
                id = ViewIds.divider1;
                // No cast is needed here because the field is a plain View.
                View divider1 = b_2.a(id, rootView);
                if (divider1 != null) {
                    id = ViewIds.divider2;
                    View divider2 = b_2.a(id, rootView);
                    if (divider2 != null) {
                        id = ViewIds.groupLoadedUi;
                        // A Group object must sit at this id; the cast fails for any other class.
                        Group groupLoadedUi = (Group) b_2.a(id, rootView);
                        if (groupLoadedUi != null) {
                            id = ViewIds.groupNoConnection;
                            Group groupNoConnection = (Group) b_2.a(id, rootView);
                            if (groupNoConnection != null) {
                                id = ViewIds.groupPlayStore;
                                Group groupPlayStore = (Group) b_2.a(id, rootView);
                                if (groupPlayStore != null) {
                                    id = ViewIds.imgAfter;
                                    AppCompatImageView imgAfter = (AppCompatImageView) b_2.a(id, rootView);
                                    if (imgAfter != null) {
                                        id = ViewIds.imgBefore;
                                        AppCompatImageView imgBefore = (AppCompatImageView) b_2.a(id, rootView);
                                        if (imgBefore != null) {
                                            id = ViewIds.imgClose;
                                            AppCompatImageView imgClose = (AppCompatImageView) b_2.a(id, rootView);
                                            if (imgClose != null) {
                                                id = ViewIds.imgDivider;
                                                View imgDivider = b_2.a(id, rootView);
                                                if (imgDivider != null) {
                                                    id = ViewIds.imgNoPayment;
                                                    AppCompatImageView imgNoPayment = (AppCompatImageView) b_2.a(id, rootView);
                                                    if (imgNoPayment != null) {
                                                        id = ViewIds.imgPlayStore;
                                                        // imgPlayStore must be present, but it is not passed
                                                        // to the constructor. The same holds for
                                                        // layoutTrialSwitch, tvNoConnection,
                                                        // tvPlayStoreErrorInfo, tvPlayStoreErrorTitle and
                                                        // tvSubtitle, so six ids are checked only for
                                                        // presence.
                                                        AppCompatImageView imgPlayStore = (AppCompatImageView) b_2.a(id, rootView);
                                                        if (imgPlayStore != null) {
                                                            id = ViewIds.layoutTrialSwitch;
                                                            // A ConstraintLayout is expected at this id; another
                                                            // class fails the cast even though the value is not
                                                            // kept.
                                                            ConstraintLayout layoutTrialSwitch = (ConstraintLayout) b_2.a(id, rootView);
                                                            if (layoutTrialSwitch != null) {
                                                                id = ViewIds.loadingContainer;
                                                                FrameLayout loadingContainer = (FrameLayout) b_2.a(id, rootView);
                                                                if (loadingContainer != null) {
                                                                    id = ViewIds.purchaseButtonLoadingContainer;
                                                                    FrameLayout purchaseButtonLoadingContainer = (FrameLayout) b_2.a(id, rootView);
                                                                    if (purchaseButtonLoadingContainer != null) {
                                                                        id = ViewIds.spaceBottom;
                                                                        Space spaceBottom = (Space) b_2.a(id, rootView);
                                                                        if (spaceBottom != null) {
                                                                            id = ViewIds.spaceTop;
                                                                            Space spaceTop = (Space) b_2.a(id, rootView);
                                                                            if (spaceTop != null) {
                                                                                id = ViewIds.switchFreeTrial;
                                                                                SwitchCompat switchFreeTrial = (SwitchCompat) b_2.a(id, rootView);
                                                                                if (switchFreeTrial != null) {
                                                                                    id = ViewIds.tvNoConnection;
                                                                                    AppCompatTextView tvNoConnection = (AppCompatTextView) b_2.a(id, rootView);
                                                                                    if (tvNoConnection != null) {
                                                                                        id = ViewIds.tvNoPayment;
                                                                                        AppCompatTextView tvNoPayment = (AppCompatTextView) b_2.a(id, rootView);
                                                                                        if (tvNoPayment != null) {
                                                                                            // Like the other presence-only ids, a null here
                                                                                            // still ends binding with the exception naming this
                                                                                            // id.
                                                                                            id = ViewIds.tvPlayStoreErrorInfo;
                                                                                            AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) b_2.a(id, rootView);
                                                                                            if (tvPlayStoreErrorInfo != null) {
                                                                                                id = ViewIds.tvPlayStoreErrorTitle;
                                                                                                AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                if (tvPlayStoreErrorTitle != null) {
                                                                                                    id = ViewIds.tvPrivacy;
                                                                                                    AppCompatTextView tvPrivacy = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                    if (tvPrivacy != null) {
                                                                                                        id = ViewIds.tvRestore;
                                                                                                        AppCompatTextView tvRestore = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                        if (tvRestore != null) {
                                                                                                            id = ViewIds.tvSubtitle;
                                                                                                            AppCompatTextView tvSubtitle = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                            if (tvSubtitle != null) {
                                                                                                                id = ViewIds.tvTerms;
                                                                                                                AppCompatTextView tvTerms = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                                if (tvTerms != null) {
                                                                                                                    id = ViewIds.tvTitle;
                                                                                                                    AppCompatTextView tvTitle = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                                    if (tvTitle != null) {
                                                                                                                        id = ViewIds.tvTrialDisabled;
                                                                                                                        AppCompatTextView tvTrialDisabled = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                                        if (tvTrialDisabled != null) {
                                                                                                                            id = ViewIds.tvTrialDisabled2;
                                                                                                                            AppCompatTextView tvTrialDisabled2 = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                                            if (tvTrialDisabled2 != null) {
                                                                                                                                id = ViewIds.tvTrialEnabled;
                                                                                                                                AppCompatTextView tvTrialEnabled = (AppCompatTextView) b_2.a(id, rootView);
                                                                                                                                if (tvTrialEnabled != null) {
                                                                                                                                    id = ViewIds.viewGradientImgBottom;
                                                                                                                                    // The last plain-View lookup; any view class passes,
                                                                                                                                    // and only null stops binding.
                                                                                                                                    View viewGradientImgBottom = b_2.a(id, rootView);
                                                                                                                                    if (viewGradientImgBottom != null) {
                                                                                                                                        id = ViewIds.viewPlayStoreCardBg;
                                                                                                                                        // The final check; if this passes, construction
                                                                                                                                        // follows at once.
                                                                                                                                        ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) b_2.a(id, rootView);
                                                                                                                                        if (viewPlayStoreCardBg != null) {
                                                                                                                                            // Reached only when all 33 lookups returned non-null
                                                                                                                                            // values. rootView is cast to ConstraintLayout only
                                                                                                                                            // here, so a root of another class fails with
                                                                                                                                            // ClassCastException after every child check has
                                                                                                                                            // passed.
                                                                                                                                            PaywalllibFragmentPaywallHiddenBinding binding = new PaywalllibFragmentPaywallHiddenBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore, divider1, divider2, groupLoadedUi, groupNoConnection, groupPlayStore, imgAfter, imgBefore, imgClose, imgDivider, imgNoPayment, loadingContainer, purchaseButtonLoadingContainer, spaceBottom, spaceTop, switchFreeTrial, tvNoPayment, tvPrivacy, tvRestore, tvTerms, tvTitle, tvTrialDisabled, tvTrialDisabled2, tvTrialEnabled, viewGradientImgBottom, viewPlayStoreCardBg);
                                                                                                                                            return binding;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName turns id into its full package:type/entry
        // name for the message, and it throws Resources.NotFoundException if id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout with no parent and attachToRoot false, then binds it; the caller must
     * add the returned root to a view hierarchy.
     */
    @NonNull
    public static PaywalllibFragmentPaywallHiddenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent LayoutParams to build from the root
        // element's layout_ attributes, so those attributes are not applied at inflation.
        return bind(inflater.inflate(LayoutIds.paywalllib_fragment_paywall_hidden, null, false));
    }

    /**
     * Meets the ViewBinding contract by returning the stored root, the same object bind received.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
