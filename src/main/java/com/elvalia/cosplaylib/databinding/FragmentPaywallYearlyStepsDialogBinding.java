/*
 * Holds final references to the views of one inflated paywall layout and creates them in one of
 * two ways. `inflate` builds a detached tree from the layout resource and passes it to `bind`.
 * `bind` looks up each required child by id in a fixed order and tests each result for null before
 * going on. If every lookup succeeds, it passes the found views to the constructor. Otherwise it
 * throws, naming the first id it could not find. Every reference is assigned once in the
 * constructor, and `getRoot` hands back the same `ConstraintLayout` the tree was bound from.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 * Each instance wraps exactly one view tree; calling `bind` twice on the same root yields two
 * objects whose fields point at the same view objects.
 */
public final class FragmentPaywallYearlyStepsDialogBinding implements ViewBinding {
    /**
     * This is the view passed to `bind`, cast to `ConstraintLayout`, and it is what `getRoot`
     * returns. The layout's top element must therefore be a `ConstraintLayout`, or `bind` fails
     * with a `ClassCastException` after all child lookups have already succeeded.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView cancelImage;
    @NonNull
    public final CircularProgressIndicator circleProgressBarInf;
    @NonNull
    public final TextView continueBtn;
    @NonNull
    public final ConstraintLayout continueBtnHolder;
    /**
     * `customSwitch` and `googleError` are project view classes. The casts in `bind` require the
     * layout to declare exactly these classes, or subclasses of them, at their ids.
     */
    @NonNull
    public final CustomSwitch customSwitch;
    /**
     * Setting this `Group`'s visibility changes the visibility of every widget it references in
     * the layout, so one call can show or hide that whole set together.
     */
    @NonNull
    public final Group errorInvisibleGroup;
    @NonNull
    public final ConstraintLayout firstOffer;
    @NonNull
    public final TextView firstOfferDetail;
    @NonNull
    public final PaywallErrorView googleError;
    @NonNull
    public final TextView networkError;
    @NonNull
    public final TextView premiumExp;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final TextView proCreate;
    @NonNull
    public final TextView restore;
    @NonNull
    public final ConstraintLayout secondOffer;
    @NonNull
    public final TextView secondOfferDetail;
    @NonNull
    public final TextView termsofuse;

    public FragmentPaywallYearlyStepsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage, @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn, @NonNull ConstraintLayout continueBtnHolder, @NonNull CustomSwitch customSwitch, @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOffer, @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText, @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError, @NonNull TextView networkError, @NonNull ImageView paywallImage, @NonNull TextView premiumExp, @NonNull TextView privacyPolicy, @NonNull TextView proCreate, @NonNull TextView restore, @NonNull ConstraintLayout secondOffer, @NonNull TextView secondOfferDetail, @NonNull AppCompatRadioButton secondRadio, @NonNull TextView termsofuse) {
        this.rootView = rootView;
        this.cancelImage = cancelImage;
        this.circleProgressBarInf = circleProgressBarInf;
        this.continueBtn = continueBtn;
        this.continueBtnHolder = continueBtnHolder;
        this.customSwitch = customSwitch;
        this.errorInvisibleGroup = errorInvisibleGroup;
        this.firstOffer = firstOffer;
        this.firstOfferDetail = firstOfferDetail;
        this.googleError = googleError;
        this.networkError = networkError;
        this.premiumExp = premiumExp;
        this.privacyPolicy = privacyPolicy;
        this.proCreate = proCreate;
        this.restore = restore;
        this.secondOffer = secondOffer;
        this.secondOfferDetail = secondOfferDetail;
        this.termsofuse = termsofuse;
    }

    /**
     * Precondition: `view` is the layout's root, a `ConstraintLayout`, with every listed id
     * somewhere beneath it. Each step stores its id in the shared local `id` before searching.
     * When a test fails, control falls out of all the nested ifs straight to the throw, and `id`
     * still holds the view that was missing. No partially filled binding is ever returned.
     */
    @NonNull
    public static FragmentPaywallYearlyStepsDialogBinding bind(@NonNull View view) {
        // `id` is declared outside the nested blocks because the final throw reads it. Keep the
        // assignment before every lookup, or the message will name the previous view instead of
        // the missing one.
        int id = ViewIds.bottomText;
        // A null result means no descendant of `view` carries this id. If a view with this id
        // exists but is not a `LinearLayout`, the cast throws `ClassCastException` instead, so a
        // wrong widget type is reported differently from a missing one.
        LinearLayout bottomText = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (bottomText != null) {
            id = ViewIds.cancelImage;
            AppCompatImageView cancelImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (cancelImage != null) {
                id = ViewIds.circleProgressBarInf;
                CircularProgressIndicator circleProgressBarInf = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                if (circleProgressBarInf != null) {
                    id = ViewIds.continueBtn;
                    TextView continueBtn = (TextView) ViewBindings.findChildViewById(view, id);
                    if (continueBtn != null) {
                        id = ViewIds.continueBtnHolder;
                        ConstraintLayout continueBtnHolder = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (continueBtnHolder != null) {
                            id = ViewIds.customSwitch;
                            CustomSwitch customSwitch = (CustomSwitch) ViewBindings.findChildViewById(view, id);
                            if (customSwitch != null) {
                                id = ViewIds.errorInvisibleGroup;
                                Group errorInvisibleGroup = (Group) ViewBindings.findChildViewById(view, id);
                                if (errorInvisibleGroup != null) {
                                    id = ViewIds.firstOffer;
                                    ConstraintLayout firstOffer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (firstOffer != null) {
                                        id = ViewIds.firstOfferDetail;
                                        TextView firstOfferDetail = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (firstOfferDetail != null) {
                                            id = ViewIds.firstOfferExp;
                                            // This text view, and the ones at `secondOfferExp` and
                                            // `secondPriceText` further down, are only tested for
                                            // presence and kept in no local. Their absence still
                                            // makes `bind` throw.
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = ViewIds.firstPriceText;
                                                TextView firstPriceText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (firstPriceText != null) {
                                                    id = ViewIds.firstRadio;
                                                    AppCompatRadioButton firstRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                    if (firstRadio != null) {
                                                        id = ViewIds.googleError;
                                                        PaywallErrorView googleError = (PaywallErrorView) ViewBindings.findChildViewById(view, id);
                                                        if (googleError != null) {
                                                            id = ViewIds.guidelineEnd;
                                                            // The three `Guideline` lookups (end, half, start)
                                                            // likewise only gate the chain. A layout lacking any
                                                            // one of them cannot be bound, even though no
                                                            // guideline is handed to the constructor.
                                                            if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                                                                id = ViewIds.guidelineHalf;
                                                                if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                                                                    id = ViewIds.guidelineStart;
                                                                    if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                                                                        id = ViewIds.networkError;
                                                                        TextView networkError = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (networkError != null) {
                                                                            id = ViewIds.paywallImage;
                                                                            ImageView paywallImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (paywallImage != null) {
                                                                                id = ViewIds.premiumExp;
                                                                                TextView premiumExp = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (premiumExp != null) {
                                                                                    id = ViewIds.privacyPolicy;
                                                                                    TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (privacyPolicy != null) {
                                                                                        id = ViewIds.proCreate;
                                                                                        TextView proCreate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (proCreate != null) {
                                                                                            id = ViewIds.restore;
                                                                                            TextView restore = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (restore != null) {
                                                                                                id = ViewIds.secondOffer;
                                                                                                ConstraintLayout secondOffer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (secondOffer != null) {
                                                                                                    id = ViewIds.secondOfferDetail;
                                                                                                    TextView secondOfferDetail = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (secondOfferDetail != null) {
                                                                                                        id = ViewIds.secondOfferExp;
                                                                                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                                                            id = ViewIds.secondPriceText;
                                                                                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                                                                                id = ViewIds.secondRadio;
                                                                                                                AppCompatRadioButton secondRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                                                                if (secondRadio != null) {
                                                                                                                    id = ViewIds.termsofuse;
                                                                                                                    TextView termsofuse = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (termsofuse != null) {
                                                                                                                        // Reached only when every lookup above succeeded.
                                                                                                                        // The root is cast here, last, so a root of the
                                                                                                                        // wrong class is detected only after every child was
                                                                                                                        // found. Example: if `termsofuse` is absent, the
                                                                                                                        // innermost test fails while `id` equals
                                                                                                                        // `ViewIds.termsofuse`, and the exception names that
                                                                                                                        // resource.
                                                                                                                        return new FragmentPaywallYearlyStepsDialogBinding((ConstraintLayout) view, bottomText, cancelImage, circleProgressBarInf, continueBtn, continueBtnHolder, customSwitch, errorInvisibleGroup, firstOffer, firstOfferDetail, firstPriceText, firstRadio, googleError, networkError, paywallImage, premiumExp, privacyPolicy, proCreate, restore, secondOffer, secondOfferDetail, secondRadio, termsofuse);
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
        // `getResourceName` converts the numeric id into its package:type/entry name, so the
        // message identifies the missing view by name rather than by a raw number. If the id is
        // unknown to the view's resources, it throws `Resources.NotFoundException` instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with a null parent and `attachToRoot` false. The returned tree is therefore
     * detached, and layout params declared on the root element are not resolved against any
     * parent. The caller must place `getRoot()` into a container itself.
     */
    @NonNull
    public static FragmentPaywallYearlyStepsDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(LayoutIds.fragment_paywall_yearly_steps_dialog, null, false));
    }

    /**
     * Returns the same `rootView` object on every call; it is the view `bind` received.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
