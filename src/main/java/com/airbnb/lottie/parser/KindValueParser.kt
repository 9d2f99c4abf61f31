/*
 * Packs several unrelated jobs onto two int fields, a_2 and b_3, whose meaning depends on the
 * constructor and method used. parse() turns a flat list of numbers into a GradientColor, treating
 * b_3 as the colour-stop count. It writes that count back, so one instance carries it from call to
 * call. accepts() filters camera sizes with a_2 as mode and b_3 as bound, and updateState()
 * rewrites a split-install session state. compare() chains comparisons by keeping the first
 * non-zero result in b_3, while the three-argument constructor stores a GL location in both
 * fields.
 */
package com.airbnb.lottie.parser

import android.graphics.Color
import android.opengl.GLES20
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.android.play.core.splitinstall.internal.zzbx
import java.util.Arrays

class KindValueParser : ValueParser<Any>, com.otaliastudios.cameraview.size.SizeSelectors.Filter {

    /** The kind of GL location the program constructor looks up (egloo keeps its own type internal). */
    enum class Type { ATTRIB, UNIFORM }

    /**
     * Fixed after construction: the accepts() or updateState() mode, a GL location, or 10 from the
     * no-argument constructor. parse() and compare() never read it.
     */
    @JvmField
    val a_2: Int

    /**
     * Mutable: parse() and compare() both write it, so an instance used by one sees whatever the
     * other left behind.
     */
    @JvmField
    var b_3: Int

    /**
     * Takes the bound or count first and the mode second. KindValueParser(1920, 4) sets b_3 = 1920
     * and a_2 = 4, so accepts() passes widths up to 1920. KindValueParser(-1, x) makes parse()
     * derive the stop count.
     */
    constructor(b_3: Int, a_2: Int) {
        this.a_2 = a_2
        this.b_3 = b_3
    }

    /**
     * Starts with a comparison result of 0, ready for chained compare() calls. With a_2 = 10, accepts() falls
     * through to the area check.
     */
    constructor() {
        this.a_2 = 10
        this.b_3 = 0
    }

    /**
     * Looks the name up in a linked program. The GLES20 calls need a current GL context on the
     * calling thread, and a negative location means the name is not an active attribute or
     * uniform.
     */
    constructor(program: Int, type: Type, label: String) {
        val location = when (type) {
            Type.ATTRIB -> {
                GLES20.glGetAttribLocation(program, label)
            }
            Type.UNIFORM -> {
                GLES20.glGetUniformLocation(program, label)
            }
        }
        this.a_2 = location
        if (a_2 < 0) {
            throw RuntimeException("Unable to locate $label in program")
        }
        this.b_3 = a_2
    }

    /**
     * When the reader is not at an array start, values are read to the end of the enclosing
     * container and endArray() is not called. Every value must be numeric, since nextDouble() is
     * used throughout.
     */
    override fun parse(reader: JsonReader, scale: Float): Any {
        val points = ArrayList<Float>()

        val isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) {
            reader.beginArray()
        }
        while (reader.hasNext()) {
            points.add(reader.nextDouble().toFloat())
        }
        // Four values starting with 1.0 become two stops of the same colour.
        if (points.size == 4 && points[0] == 1.0f) {
            // Overrides b_3 with 2 whatever it held. For example, [1, 0.2, 0.4, 0.6] becomes [0,
            // 0.2, 0.4, 0.6, 1, 0.2, 0.4, 0.6].
            points[0] = 0f
            points.add(1f)
            points.add(points[1])
            points.add(points[2])
            points.add(points[3])
            b_3 = 2
        }
        if (isArray) {
            reader.endArray()
        }
        // -1 marks the count as unknown, so it is derived and stored back. For example, 8 values
        // give 2 stops, and later parse() calls on this instance reuse that count.
        if (b_3 == -1) {
            b_3 = points.size / 4
        }

        val colorPointCount = b_3
        val xs = FloatArray(colorPointCount)
        val colors = IntArray(colorPointCount)

        // Each stop arrives as position, red, green, blue, so red and green wait here until the
        // blue value assembles the colour. Components run from 0 to 1 and are scaled by 255, so
        // 0.5 becomes 127.
        var red = 0
        var green = 0
        val colorValueCount = b_3 * 4
        for (p in 0 until colorValueCount) {
            val c = p / 4
            val x = points[p].toDouble()
            when (p % 4) {
                0 -> {
                    if (c > 0) {
                        val previous = xs[c - 1]
                        val position = x.toFloat()
                        // A position not above the previous one is raised by 0.01, so two stops
                        // both at 0.5 become 0.5 and 0.51 before the binarySearch calls below.
                        if (previous >= position) {
                            xs[c] = position + 0.01f
                        } else {
                            xs[c] = x.toFloat()
                        }
                    } else {
                        xs[c] = x.toFloat()
                    }
                }
                1 -> {
                    red = (x * 255.0).toInt()
                }
                2 -> {
                    green = (x * 255.0).toInt()
                }
                3 -> {
                    colors[c] = Color.argb(255, red, green, (x * 255.0).toInt())
                }
            }
        }
        var gradientColor = com.airbnb.lottie.model.content.GradientColor(xs, colors)
        // Values after the colour block are (position, opacity) pairs. colorValueCount is a
        // multiple of 4, so an even k is a pair's position and an odd k its opacity, which also
        // advances o.
        if (points.size > colorValueCount) {
            val extraLength = (points.size - colorValueCount) / 2
            val opacityPositions = FloatArray(extraLength)
            val opacities = FloatArray(extraLength)
            var o = 0
            for (k in colorValueCount until points.size) {
                if (k % 2 == 0) {
                    opacityPositions[o] = points[k]
                } else {
                    opacities[o] = points[k]
                    o++
                }
            }

            var positions = gradientColor.positions
            // The colour positions are empty only when b_3 is 0, and then the opacity positions
            // are used as they stand.
            if (positions.isEmpty()) {
                positions = opacityPositions
            } else if (extraLength != 0) {
                // Merge the colour and opacity positions in order; equal positions are kept once.
                val mergedPositionsLength = positions.size + extraLength
                val mergedPositions = FloatArray(mergedPositionsLength)
                var duplicates = 0
                var p0 = 0
                var p1 = 0
                // For colour positions [0, 1] and opacity positions [0, 0.5, 1], the five slots
                // become 0 (shared), 0.5, 1 (shared), NaN, NaN. The copy keeps [0, 0.5, 1]. A NaN
                // from an exhausted side makes the comparisons take the other side.
                for (pi in 0 until mergedPositionsLength) {
                    val pos0 = if (p0 < positions.size) positions[p0] else Float.NaN
                    val pos1 = if (p1 < extraLength) opacityPositions[p1] else Float.NaN
                    if (!pos1.isNaN() && !(pos0 < pos1)) {
                        if (!pos0.isNaN() && !(pos1 < pos0)) {
                            mergedPositions[pi] = pos0
                            p0++
                            p1++
                            duplicates++
                        } else {
                            mergedPositions[pi] = pos1
                            p1++
                        }
                    } else {
                        mergedPositions[pi] = pos0
                        p0++
                    }
                }
                // Duplicates leave unfilled slots at the end of the merged array.
                positions = if (duplicates == 0) {
                    mergedPositions
                } else {
                    Arrays.copyOf(mergedPositions, mergedPositionsLength - duplicates)
                }
            }

            val colorsLength = positions.size
            val newColors = IntArray(colorsLength)
            for (s in 0 until colorsLength) {
                val pos = positions[s]
                val colorIndex = Arrays.binarySearch(xs, pos)
                var opacityIndex = Arrays.binarySearch(opacityPositions, pos)
                // Taken for a colour stop that is absent from the opacity positions or equal to
                // the first of them. A colour stop matching a later opacity position goes to the
                // else branch.
                if (colorIndex >= 0 && opacityIndex <= 0) {
                    // Colour stop: keep its colour and take the opacity at this position.
                    val color = colors[colorIndex]
                    // With opacity stops (0, 1.0) and (1, 0.0) and a colour stop at 0.5, the scan
                    // stops at i = 1 with fraction 0.5. Alpha becomes (0 - 1) * 0.5 + 1 = 0.5,
                    // which gives 127. Positions past the last opacity stop take its opacity.
                    val argb = if (extraLength >= 2 && !(pos <= opacityPositions[0])) {
                        run {
                            var i = 1
                            while (i < extraLength) {
                                val currentPos = opacityPositions[i]
                                if (currentPos < pos && i != extraLength - 1) {
                                    i++
                                    continue
                                }
                                val alpha: Int
                                if (currentPos <= pos) {
                                    alpha = (opacities[i] * 255.0f).toInt()
                                } else {
                                    val previous = i - 1
                                    val sizePos = opacityPositions[i] - opacityPositions[previous]
                                    val fraction = (pos - opacityPositions[previous]) / sizePos
                                    val prevAlpha = opacities[previous]
                                    val nextAlpha = opacities[i]
                                    alpha = (((nextAlpha - prevAlpha) * fraction + prevAlpha) * 255.0f).toInt()
                                }
                                return@run Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
                            }
                            // The i != extraLength - 1 test forces a return at the last index, and
                            // extraLength >= 2 guarantees the loop runs, so this line is not
                            // reached.
                            throw IllegalArgumentException("Unreachable code.")
                        }
                    } else {
                        Color.argb((opacities[0] * 255.0f).toInt(), Color.red(color), Color.green(color), Color.blue(color))
                    }
                    newColors[s] = argb
                } else {
                    // binarySearch returns -(insertion index + 1) when the position is missing.
                    if (opacityIndex < 0) {
                        opacityIndex = -(opacityIndex + 1)
                    }
                    // Here alpha comes from this opacity stop, while the colour is blended from
                    // the colour stops around it.
                    val opacity = opacities[opacityIndex]
                    // With red at 0 and blue at 1 and an opacity stop at 0.5, the scan stops at i
                    // = 1 with lerp 0.5. Both the red and blue channels land near 127.
                    val argb = if (colorPointCount >= 2 && pos != xs[0]) {
                        run {
                            var i = 1
                            while (i < colorPointCount) {
                                if (xs[i] < pos && i != colorPointCount - 1) {
                                    i++
                                    continue
                                }
                                val previous = i - 1
                                val sizeX = xs[i] - xs[previous]
                                val lerp = (pos - xs[previous]) / sizeX
                                val nextColor = colors[i]
                                val prevColor = colors[previous]
                                return@run Color.argb(
                                    (opacity * 255.0f).toInt(),
                                    com.airbnb.lottie.utils.MiscUtils.lerp(Color.red(prevColor), Color.red(nextColor), lerp),
                                    com.airbnb.lottie.utils.MiscUtils.lerp(Color.green(prevColor), Color.green(nextColor), lerp),
                                    com.airbnb.lottie.utils.MiscUtils.lerp(Color.blue(prevColor), Color.blue(nextColor), lerp)
                                )
                            }
                            throw IllegalArgumentException("Unreachable code.")
                        }
                    } else {
                        // With one colour stop, or at the first colour position, colors[0] is used
                        // unchanged.
                        colors[0]
                    }
                    newColors[s] = argb
                }
            }
            gradientColor = com.airbnb.lottie.model.content.GradientColor(positions, newColors)
        }
        return gradientColor
    }

    // Modes 4-9 check the first dimension, the second dimension or the area against b_3 as an upper or lower bound.
    override fun accepts(b1: com.otaliastudios.cameraview.size.Size): Boolean {
        // A mode outside 4 to 8 applies the area lower bound. For example, with b_3 = 1000000 a
        // 1280 x 720 size (921600) is rejected.
        return when (a_2) {
            4 -> b1.width <= b_3
            5 -> b1.width >= b_3
            6 -> b1.height <= b_3
            7 -> b1.height >= b_3
            8 -> b1.height * b1.width <= b_3
            else -> b1.height * b1.width >= b_3
        }
    }

    /**
     * Mode 1 cancels the session b_3 (status 7). Other modes copy the state, replacing two
     * of its values with 6 and b_3.
     */
    fun updateState(d1: com.google.android.play.core.splitinstall.SplitInstallSessionState?): com.google.android.play.core.splitinstall.SplitInstallSessionState? {
        when (a_2) {
            1 -> {
                val sessionId = b_3
                // Only the given session can be cancelled, and only while it has not finished.
                return zzbx.zzc(java.util.concurrent.Callable {
                    if (d1 == null || d1.sessionId() != sessionId || d1.status() !in intArrayOf(1, 2, 8, 9, 7)) {
                        throw com.google.android.play.core.splitinstall.SplitInstallException(-3)
                    }
                    com.google.android.play.core.splitinstall.SplitInstallSessionState.create(
                        sessionId, 7, d1.errorCode(), d1.bytesDownloaded(), d1.totalBytesToDownload(), d1.moduleNames(), d1.languages()
                    )
                }) as com.google.android.play.core.splitinstall.SplitInstallSessionState?
            }
            else -> {
                val errorCode = b_3
                // A null state yields null here, whereas the mode 1 path throws for it.
                if (d1 == null) {
                    return null
                }
                // Session id, byte counts, module names and languages carry over unchanged.
                return com.google.android.play.core.splitinstall.SplitInstallSessionState.create(
                    d1.sessionId(),
                    6,
                    errorCode,
                    d1.bytesDownloaded(),
                    d1.totalBytesToDownload(),
                    d1.moduleNames(),
                    d1.languages()
                )
            }
        }
    }

    // Keeps the first non-zero comparison; arrays are compared element by element, a shorter array first.
    fun compare(lhs: Any?, rhs: Any?): KindValueParser {
        // Once a non-zero result is stored, later calls return at once. So compare(a,
        // b).compare(c, d) only looks at c and d when a and b tie.
        if (b_3 != 0) {
            return this
        }
        // Identical references, two nulls included, count as equal; otherwise null sorts before
        // any non-null value.
        if (lhs === rhs) {
            return this
        }
        if (lhs == null) {
            b_3 = -1
            return this
        }
        if (rhs == null) {
            b_3 = 1
            return this
        }
        // rhs is cast to lhs's array type, so an IntArray compared with a LongArray throws
        // ClassCastException.
        if (lhs.javaClass.isArray) {
            when (lhs) {
                is LongArray -> {
                    val right = rhs as LongArray
                    if (b_3 == 0 && lhs !== right) {
                        // Equal lengths compare element by element until one differs. For example,
                        // [1, 2] against [1, 3] leaves 0 after the first element and -1 after the
                        // second.
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                val x = lhs[i]
                                val y = right[i]
                                b_3 = if (x < y) -1 else if (x > y) 1 else 0
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is IntArray -> {
                    val right = rhs as IntArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                val x = lhs[i]
                                val y = right[i]
                                b_3 = if (x < y) -1 else if (x > y) 1 else 0
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is ShortArray -> {
                    val right = rhs as ShortArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                val x = lhs[i]
                                val y = right[i]
                                b_3 = if (x < y) -1 else if (x > y) 1 else 0
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is CharArray -> {
                    val right = rhs as CharArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                val x = lhs[i]
                                val y = right[i]
                                b_3 = if (x < y) -1 else if (x > y) 1 else 0
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is ByteArray -> {
                    val right = rhs as ByteArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                val x = lhs[i]
                                val y = right[i]
                                b_3 = if (x < y) -1 else if (x > y) 1 else 0
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is DoubleArray -> {
                    val right = rhs as DoubleArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                // Double.compare puts NaN above every other value and -0.0 below
                                // 0.0, unlike the < and > used for the integer arrays.
                                b_3 = java.lang.Double.compare(lhs[i], right[i])
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is FloatArray -> {
                    val right = rhs as FloatArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                b_3 = java.lang.Float.compare(lhs[i], right[i])
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                is BooleanArray -> {
                    val right = rhs as BooleanArray
                    if (b_3 == 0 && lhs !== right) {
                        if (lhs.size == right.size) {
                            for (i in lhs.indices) {
                                if (b_3 != 0) {
                                    return this
                                }
                                val x = lhs[i]
                                val y = right[i]
                                // false sorts before true.
                                if (x != y) {
                                    b_3 = if (!x) -1 else 1
                                }
                            }
                            return this
                        }
                        b_3 = if (lhs.size >= right.size) 1 else -1
                    }
                }
                else -> {
                    val left = lhs as Array<*>
                    val right = rhs as Array<*>
                    if (b_3 == 0 && left !== right) {
                        if (left.size != right.size) {
                            b_3 = if (left.size >= right.size) 1 else -1
                        } else {
                            var i = 0
                            while (i < left.size && b_3 == 0) {
                                // Object arrays recurse into compare() per element, so nested
                                // arrays follow the same rules. The loop stops at the first
                                // non-zero result.
                                compare(left[i], right[i])
                                i++
                            }
                        }
                    }
                }
            }
        } else {
            // The raw compareTo result is stored, so b_3 can hold any int, not only -1, 0 or 1. A
            // non-Comparable lhs fails the cast.
            @Suppress("UNCHECKED_CAST")
            b_3 = (lhs as Comparable<Any>).compareTo(rhs)
        }
        return this
    }
}
