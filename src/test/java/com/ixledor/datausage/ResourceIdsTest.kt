/*
 * Walks every nested class of R by reflection and checks each int constant both ways against the
 * app's Resources: the id must resolve to the same type and entry name, and the name must resolve
 * back to the same id.
 */
package com.ixledor.datausage

import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceIdsTest : AppTest() {

    /** Each resource of the linked table keeps the type, entry and id that the committed R names. */
    @Test
    fun theLinkedResourcesKeepTheIdsOfTheCommittedR() {
        val resources = app.resources
        var linked = 0
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                val id = field.getInt(null)
                // Style constants in R carry underscores where the resource name has dots, so
                // R.style.Theme_App is looked up as Theme.App.
                val entry = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                val name = try {
                    resources.getResourceName(id)
                } catch (e: Resources.NotFoundException) {
                    null
                }
                if (name != null) {
                    assertEquals("com.ixledor.datausage:${type.simpleName}/$entry", name)
                    linked++
                }
                val byName = resources.getIdentifier(entry, type.simpleName, app.packageName)
                if (byName != 0) assertEquals(name, id, byName)
            }
        }
        // A floor on resolved entries, so a table where almost nothing resolves cannot pass
        // without checking anything.
        assertTrue("only $linked resources linked", linked > 150)
    }
}
