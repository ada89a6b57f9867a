/*
 * Holds one map category as a Serializable model whose identity is its categoryId alone, plus
 * flags for selection state.
 */
package com.alnovex.mapsmanager.model

import java.io.Serializable

class MapCategory:Serializable {
    var categoryId: String? = null;
    var categoryName: String? = null;
    var categoryOrdinalNumber: String? = null;
    var categoryImageUrl: String? = null;
    var categorySelectedImageUrl: String? = null;
    var isSelected = false;
    var isFilterItemSelected = false;
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is MapCategory) {
            return false
        }

        // Equality needs a non-null categoryId equal to the other's; names, URLs and flags are
        // ignored.
        return this.categoryId != null && this.categoryId == (other as MapCategory).categoryId
    }
    /**
     * Hashes only categoryId, so equal categories always give the same hash code in hash-based
     * collections.
     */
    override fun hashCode(): Int {
        return categoryId?.hashCode() ?: 0;
    }
}
