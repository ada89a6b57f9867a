/*
 * Mutable data source factories, rewrapped in place by the cache setup; the variant factory is
 * optional.
 */
package com.bitmovin.player.source

import com.bitmovin.android.exoplayer2.upstream.DataSource

internal data class DataSourceFactoryHolder(
    var manifestDataSourceFactory: DataSource.Factory,
    var dataDataSourceFactory: DataSource.Factory,
    var variantDataSourceFactory: DataSource.Factory?
)
