/*
 * An empty FileProvider subclass that inherits all of its content-sharing behavior unchanged.
 */
package com.selverex.tobap.ui.common

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
