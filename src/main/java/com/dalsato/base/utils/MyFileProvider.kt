/*
 * Plain FileProvider subclass with no added behavior.
 */
package com.dalsato.base.utils

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
