/*
 * Pairs a success flag with a DID entity, which may be null.
 */
package eltevo

import com.evvozo.facee.did.db.model.DIDEntity

data class ElteVoResult(val success: Boolean, val didEntity: DIDEntity?)
