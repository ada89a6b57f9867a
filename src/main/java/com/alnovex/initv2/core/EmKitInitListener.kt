/*
 * Listener type for EmKit initialisation, based on BaseResponseLessListener.
 */
package com.alnovex.initv2.core

import com.lanmefen.utils.network.BaseResponseLessListener

interface EmKitInitListener : BaseResponseLessListener
