/*
 * Provides a second bound, mutable property reference to the same invitationOrderTemplateAdapter
 * on a given activity, with the same behaviour as the other reference class. Reads and writes cast
 * the receiver to the activity and go straight through to the property, and the name, owner and
 * signature members describe it to Kotlin reflection.
 */
package app.invitation.order.binding

import com.belmeno.ui.weddinginvitation.activity.InvitationOrderActivity

import invitation.adapter.InvitationPageAdapter2

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to the activity's invitationOrderTemplateAdapter property.
class InvitationOrderTemplateAdapterPropertyAlt(activity: InvitationOrderActivity) : MutablePropertyReference0(activity) {
     override public fun get(): Any? {
        return (receiver as InvitationOrderActivity).invitationOrderTemplateAdapter
    }

     override public fun getName(): String {
        return "invitationOrderTemplateAdapter"
    }

     override public fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(InvitationOrderActivity::class.java)
    }

     /**
      * This JVM getter descriptor, with the name and owner, is metadata Kotlin reflection uses to
      * describe and compare property references.
      */
     override public fun getSignature(): String {
        return "getInvitationOrderTemplateAdapter()Lcom/belmeno/ui/weddinginvitation/adapter/InvitationOrderTemplateAdapter;"
    }

     /**
      * The cast to InvitationPageAdapter2 rejects null or any other type with an exception,
      * leaving the property unchanged.
      */
     override public fun set(value: Any?) {
        (receiver as InvitationOrderActivity).invitationOrderTemplateAdapter = value as InvitationPageAdapter2
    }
}
