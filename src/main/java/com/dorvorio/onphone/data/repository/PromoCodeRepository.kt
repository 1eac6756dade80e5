/*
 * Keeps a local store of promo codes in step with a remote API and exposes it as domain models.
 * Flow and lookup reads come from the DAO and pass through the mapper on the IO dispatcher, while
 * update and applyPromoCode fetch from the API, map responses to entities and write them to the
 * DAO.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.dao.PromoCodeDao
import com.dorvorio.onphone.data.mapper.PromoCodeMapper
import com.dorvorio.onphone.data.network.api.PromoCodeApi
import com.dorvorio.onphone.domain.model.payment.PromoCodeModel
import com.dorvorio.onphone.domain.repository.payment.IPromoCodeRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class PromoCodeRepository(
    private val promoCodeApi: PromoCodeApi,
    private val mapper: PromoCodeMapper,
    private val promoCodeDao: PromoCodeDao
) : IPromoCodeRepository {
    override fun observePromoCodes(): Flow<ImmutableList<PromoCodeModel>> {
        return promoCodeDao.observeAll()
            .map { it.map(mapper::toModel).toImmutableList() }
            .flowOn(Dispatchers.IO)
    }

    override fun observeLargestPromoCode(): Flow<PromoCodeModel?> {
        return promoCodeDao.observeLargest()
            .map { it?.let(mapper::toModel) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun update() {
        return withContext(Dispatchers.IO) {
            val response = promoCodeApi.getPromoCodes()
            val responsePromoCodes = response.data
            val promoCodeEntities =
                responsePromoCodes?.let { promoCodes ->
                    val size = promoCodes.size
                    // The second mapper argument gets a rank: for three codes the first gets 3,
                    // the second 2, the last 1.
                    promoCodes.mapIndexed { index, promoCodeResponse ->
                        // The value decreases with the position in the received list
                        mapper.toEntity(promoCodeResponse, (size - index).toLong())
                    }
                }
            // When the response has no data, requireNotNull throws IllegalArgumentException before
            // replaceAll runs, so the stored codes stay unchanged.
            promoCodeDao.replaceAll(requireNotNull(promoCodeEntities))
        }
    }

    override suspend fun applyPromoCode(code: String): PromoCodeModel {
        return withContext(Dispatchers.IO) {
            val response = promoCodeApi.applyPromoCode(code)
            val applyPromoCodeResponse = response.data
            // The current time fills the same mapper argument that update fills with a rank.
            val now = System.currentTimeMillis()
            val promoCodeEntity = applyPromoCodeResponse?.let { mapper.toEntity(it, now) }
            // Throws if the response has no data, before anything is inserted.
            requireNotNull(promoCodeEntity)
            promoCodeDao.insert(promoCodeEntity)
            mapper.toModel(promoCodeEntity)
        }
    }

    /**
     * Reads only the local store and returns null when no stored code matches.
     */
    override suspend fun getByCode(code: String): PromoCodeModel? {
        return withContext(Dispatchers.IO) {
            promoCodeDao.getByCode(code)?.let(mapper::toModel)
        }
    }
}
