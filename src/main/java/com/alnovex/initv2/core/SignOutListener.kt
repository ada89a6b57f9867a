/*
 * Callback for sign-out results, with BaseResponseLessListener's success and failure methods.
 */
package com.alnovex.initv2.core

import com.lanmefen.utils.network.BaseResponseLessListener

interface SignOutListener : BaseResponseLessListener
