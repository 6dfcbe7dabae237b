/*
 * Holds process-wide static references for a libGDX app (application, graphics, files and two
 * viewports) alongside unrelated static helpers. The helpers cover Kotlin reflection types
 * (nullability qualifiers, internal names, annotation merging, type-parameter substitution),
 * resolver and counter factories, and card backgrounds. The card helpers write into a
 * CardDrawable's state and call updateState only when a value actually changes. No helper keeps
 * state of its own, and the five static fields are never assigned in this class, so they stay null
 * until set elsewhere.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import compat.ViewCompat;
import compat.ViewCompatTag;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.text.StringsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;

import shape.AltResolver;
import shape.CardDrawable;
import shape.DefaultCounter;
import shape.DefaultResolver;

import strategy.Resolver;
import render.Viewport;

public class GdxHolder {
    public static Application application;
    public static Graphics graphics;
    public static Files files;
    public static Viewport mainCamera;
    public static Viewport secondaryCamera;

    /**
     * The third qualifier flag is true only for an array-or-nullable-array whose nullability is
     * NOT_NULL. isHeadTypeConstructor always goes in fourth position.
     */
    public static final JavaTypeQualifiers createEnhancement( NullabilityQualifier nullabilityQualifier, MutabilityQualifier mutabilityQualifier, boolean isHeadTypeConstructor, boolean isArrayOrNullableArray) {
        if (isArrayOrNullableArray && nullabilityQualifier == NullabilityQualifier.NOT_NULL) {
            return new JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, true, isHeadTypeConstructor);
        } else {
            return new JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, false, isHeadTypeConstructor);
        }
    }
    public static final String internalName(String packageFqName, String relativeInternalName) {
        // Turns dots into slashes and joins with one slash, so kotlin.collections plus List gives
        // kotlin/collections/List; an empty package returns the relative name alone.
        return packageFqName.length() == 0 ? relativeInternalName : StringsKt.replace(packageFqName, '.', '/', false) + '/' + relativeInternalName;
    }

    public static final Annotations mergeAnnotations(Annotations first,
            Annotations second) {
        // Returns the non-empty side as-is when the other is empty, and wraps both only when
        // neither is.
        return first.isEmpty() ? second : (second.isEmpty() ? first : new CompositeAnnotations(first, second));
    }

    /**
     * Progress 1 selects AltResolver; 0 and any other value fall back to DefaultResolver.
     */
    public static Resolver createStrategy(int progress)
    {
        switch(progress)
        {
            case 0:
                return new DefaultResolver();
            case 1:
                return new AltResolver();
        }
        return new DefaultResolver();
    }

    /**
     * Only a CardDrawable background is touched. The exact float compare skips updateState when
     * the alpha is already set.
     */
    public static void setBackgroundAlpha(View view, float alpha)
    {
        Drawable background = view.getBackground();
        if (background instanceof CardDrawable) {
            CardDrawable cardDrawable = (CardDrawable) background;
            if (cardDrawable.state.alpha != alpha) {
                cardDrawable.state.alpha = alpha;
                cardDrawable.updateState();
            }
        }
    }

    /**
     * Runs only when shadow params exist and are enabled. It sums the scroll offsets of every
     * ancestor and stops at the first parent that is not a View. For example, ancestors with
     * offsets 10 and 5 give 15.
     */
    public static void updateParentScrollOffset(View view, CardDrawable cardDrawable) {
        boolean useCompatPadding = cardDrawable.state.shadowParams != null && cardDrawable.state.shadowParams.enabled;
        if (useCompatPadding) {
            float currentOffset = 0.0f;
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                WeakHashMap<View, ViewCompatTag> tags = ViewCompat.tagMap;
                currentOffset += ViewCompat.ScrollOffsetCompat.getOffset(parentView);
                parent = parent.getParent();
            }
            if (cardDrawable.state.scrollOffset != currentOffset) {
                cardDrawable.state.scrollOffset = currentOffset;
                cardDrawable.updateState();
            }
        }
    }

    /**
     * Copies each type parameter into containingDeclaration with its index in the list and appends
     * the copies to result in order. It then rewrites every upper bound through the chained
     * substitutor. Returns null if any bound cannot be substituted, with result already filled and
     * that parameter and any after it not yet initialized. hasDifferentUpperBounds is an optional
     * one-slot flag, set when any bound comes back as a different object.
     */
    public static TypeSubstitutor substituteTypeParameters(List<TypeParameterDescriptor> typeParameters, TypeSubstitution substitution,
            DeclarationDescriptor containingDeclaration, List<TypeParameterDescriptor> result, boolean[] hasDifferentUpperBounds) {
        HashMap substitutionMap = new HashMap<>();
        HashMap substitutedTypeParameters = new HashMap<>();
        int index = 0;
        for (TypeParameterDescriptor typeParameter : typeParameters) {
            AbstractTypeParameterDescriptor newTypeParameter = TypeParameterDescriptorImpl.createForFurtherModification(containingDeclaration,
                    typeParameter.getAnnotations(), typeParameter.isReified(), typeParameter.getVariance(), typeParameter.getName(), index, SourceElement.NO_SOURCE, typeParameter.getStorageManager());
            TypeConstructor typeConstructor = typeParameter.getTypeConstructor();
            SimpleType defaultType = newTypeParameter.getDefaultType();
            Variance variance = Variance.INVARIANT;
            // Maps the old parameter's constructor to the copy's default type, invariant, so
            // bounds that mention the old parameter point at the copy.
            substitutionMap.put(typeConstructor, new TypeProjectionImpl(variance, defaultType));
            substitutedTypeParameters.put(typeParameter, newTypeParameter);
            result.add(newTypeParameter);
            index++;
        }

        TypeSubstitutor substitutor = TypeSubstitutor.createChainedSubstitutor(substitution, TypeConstructorSubstitution.Companion.createByConstructorsMap(substitutionMap, false));
        // The second pass starts only after every copy exists, because a bound may refer to any
        // parameter in the list, including a later one.
        for (TypeParameterDescriptor typeParameter : typeParameters) {
            TypeParameterDescriptorImpl newTypeParameter = (TypeParameterDescriptorImpl) substitutedTypeParameters.get(typeParameter);
            for (KotlinType upperBound : typeParameter.getUpperBounds()) {
                KotlinType substitutedUpperBound = substitutor.substitute(upperBound, Variance.IN_VARIANCE);
                if (substitutedUpperBound == null) {
                    return null;
                }
                if (substitutedUpperBound != upperBound && hasDifferentUpperBounds != null) {
                    hasDifferentUpperBounds[0] = true;
                }
                // Error types are not added as bounds.
                newTypeParameter.addUpperBound(substitutedUpperBound);
            }
            // Marks the copy complete only after all of its bounds have been added.
            newTypeParameter.setInitialized();
        }
        return substitutor;
    }

    public static DefaultCounter createDefaultHelper()
    {
        // Each call returns a fresh counter constructed with 0.
        return new DefaultCounter(0);
    }

    public static final <T> Iterator<T> iteratorOf(T[] array) {
        return ArrayIteratorKt.iterator(array);
    }

    /**
     * With pickFromSet, found is first if the set holds it, else second, else null. The result is
     * null when found equals first and preferred equals second; otherwise it is preferred if
     * non-null, else found. Otherwise preferred is added to the set, and the only element is
     * returned, or null for zero or several. Example: set {X} with preferred X gives X, while
     * preferred Y gives {X, Y} and so null.
     */
    public static final <T> T chooseCommonElement(Set<? extends T> set, T first, T second, T preferred, boolean pickFromSet) {
        if (pickFromSet) {
            T found;
            found = set.contains(first) ? first : (set.contains(second) ? second : null);
            return Objects.equals(found, first) && Objects.equals(preferred, second) ? null : (preferred == null ? found : preferred);
        } else {
            if (preferred != null) {
                Set merged = CollectionsKt.toSet(SetsKt.plus(set, preferred));
                if (merged != null) {
                    set = merged;
                }
            }

            return CollectionsKt.singleOrNull(set);
        }
    }

    /**
     * Only ClassNotFoundException becomes null; any other throwable from loadClass propagates.
     */
    public static final Class<?> loadClassOrNull(ClassLoader $this$loadClassOrNull, String fqName) {
        try {
            return $this$loadClassOrNull.loadClass(fqName);
        } catch (ClassNotFoundException notFound) {
            return null;
        }
    }

}
