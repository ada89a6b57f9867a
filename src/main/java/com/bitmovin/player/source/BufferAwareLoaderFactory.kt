/*
 * Builds BufferAwareCompositeLoader instances with re-evaluation set from the constructor flag. It
 * keeps the most recently created one so callers can query its per-type buffer positions.
 */
package com.bitmovin.player.source

import com.bitmovin.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.bitmovin.android.exoplayer2.source.SequenceableLoader

 open class BufferAwareLoaderFactory(private var continueBuffering: Boolean) :
     CompositeSequenceableLoaderFactory {

     /**
      * Null until the first creation, then replaced on each one.
      */
     private var lastLoader: BufferAwareCompositeLoader? = null

     fun getLastLoader() = lastLoader

     override fun createCompositeSequenceableLoader(vararg loaders: SequenceableLoader)
     : SequenceableLoader {
         val loader = loaders.createBufferAwareLoader()
         loader.setReevaluateEnabled(continueBuffering)

         lastLoader = loader

         return loader
     }

 }
