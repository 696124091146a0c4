/*
 * Blurs the RGB channels of a bitmap with a stack blur. A horizontal pass writes per-row results
 * into three temporary channel arrays, and a vertical pass over those arrays writes back into the
 * pixel array while keeping each pixel's original alpha. Each pass slides a triangular kernel
 * along the line using running sums, so the cost per pixel does not grow with the radius. At the
 * edges the border pixel is repeated. The result is written into the input bitmap or a mutable
 * copy and returned.
 */
package io.github.fensalio.Ninja.util;

import android.graphics.Bitmap;

public class StackBlur {
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInPlace) {
        Bitmap underlyingBitmap;
        // Reuse in place needs a mutable bitmap, because setPixels throws IllegalStateException on
        // an immutable one.
        if (canReuseInPlace) {
            underlyingBitmap = bitmap;
        } else {
            underlyingBitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        // A radius below 1 returns null, even when a copy has already been made.
        if (radius < 1) {
            return null;
        }
        int w = underlyingBitmap.getWidth();
        int h = underlyingBitmap.getHeight();
        int[] pixels = new int[w * h];
        underlyingBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int maxX = w - 1;
        int maxY = h - 1;
        int pixelsNumber = w * h;
        // Weights form a triangle: the center pixel gets radius+1 and a pixel d away gets
        // radius+1-d, so radius 2 gives 1,2,3,2,1.
        int totalKernel = radius + radius + 1;
        int[] tempR = new int[pixelsNumber];
        int[] tempG = new int[pixelsNumber];
        int[] tempB = new int[pixelsNumber];
        int widthOrHeight = Math.max(w, h);
        int[] preSumIndexes = new int[widthOrHeight];
        // The shift binds after the addition, so this is (2r+2)/2 = r+1. Squared, it equals the
        // weight total (r+1)^2, which is 49 for radius 6.
        int dividerSum = totalKernel + 1 >> 1;
        dividerSum *= dividerSum;
        // A lookup table replaces division: with radius 6, divSum[s] = s / 49. The largest
        // weighted sum, 255*49 = 12495, stays below the 12544 entries.
        int[] divSum = new int[dividerSum * 256];
        for (int i = 0; i < dividerSum * 256; i++) {
            divSum[i] = i / dividerSum;
        }
        // A circular buffer holding the RGB of the totalKernel pixels currently under the kernel.
        int[][] stack = new int[totalKernel][3];
        int increaseStackSum = radius + 1;

        int stackPointer;
        int stackStartD;
        int sumR;
        int sumG;
        int sumB;
        int inSumR;
        int inSumG;
        int inSumB;
        int outSumR;
        int outSumG;
        int outSumB;
        int lineStartPosition;
        int i;
        int position, nowPosition;
        int adjustD;
        int spaceD;
        int p;
        int stackI;
        int stackISum;

        // Horizontal pass: sum is the weighted total, outSum the plain total of the center and
        // left half, and inSum the plain total of the right half.
        for (int y = 0; y < h; y++) {
            inSumR = inSumG = inSumB = outSumR = outSumG = outSumB = sumR = sumG = sumB = 0;
            lineStartPosition = y * w;
            for (i = -radius; i <= radius; i++) {
                // Indices left of 0 or past maxX clamp to the row's edge pixel, which repeats the
                // border pixels.
                p = pixels[Math.min(maxX, Math.max(i, 0)) + lineStartPosition];
                stackI = i + radius;
                stack[stackI][0] = (p & 0xff0000) >> 16;
                stack[stackI][1] = (p & 0xff00) >> 8;
                stack[stackI][2] = p & 0xff;
                stackISum = increaseStackSum - Math.abs(i);
                sumR += stack[stackI][0] * stackISum;
                sumG += stack[stackI][1] * stackISum;
                sumB += stack[stackI][2] * stackISum;
                // The center counts with the left half, whose weights each drop by one when the
                // kernel moves right.
                if (i > 0) {
                    inSumR += stack[stackI][0];
                    inSumG += stack[stackI][1];
                    inSumB += stack[stackI][2];
                } else {
                    outSumR += stack[stackI][0];
                    outSumG += stack[stackI][1];
                    outSumB += stack[stackI][2];
                }
            }
            stackPointer = radius;
            for (int x = 0; x < w; x++) {

                // Alpha is dropped here; tempR, tempG and tempB hold 0 to 255 per channel.
                tempR[lineStartPosition] = divSum[sumR];
                tempG[lineStartPosition] = divSum[sumG];
                tempB[lineStartPosition] = divSum[sumB];

                // One slide step: subtracting outSum lowers every left-side weight by one, the
                // oldest pixel leaves, and the next pixel enters at the right edge. Adding inSum
                // then raises every right-side weight by one, and the new center moves from inSum
                // to outSum.
                sumR -= outSumR;
                sumG -= outSumG;
                sumB -= outSumB;

                // Adding totalKernel keeps the index non-negative before the modulo. This slot
                // holds the pixel leaving the kernel and is reused for the one entering.
                stackStartD = stackPointer - radius +totalKernel;
                outSumR -= stack[stackStartD%totalKernel][0];
                outSumG -= stack[stackStartD%totalKernel][1];
                outSumB -= stack[stackStartD%totalKernel][2];

                // The entering column depends only on x, so it is computed on the first row and
                // reused. With radius 6 and w 100 it is 7 at x 0 and 99 from x 92 on.
                if (y == 0) {
                    preSumIndexes[x] = Math.min(x + radius + 1, maxX);
                }

                // read from the start of the current row
                position = y * w + preSumIndexes[x];
                p = pixels[position];
                stack[stackStartD%totalKernel][0] = (p & 0xff0000) >> 16;
                stack[stackStartD%totalKernel][1] = (p & 0xff00) >> 8;
                stack[stackStartD%totalKernel][2] = (p & 0xff);
                inSumR += stack[stackStartD%totalKernel][0];
                inSumG += stack[stackStartD%totalKernel][1];
                inSumB += stack[stackStartD%totalKernel][2];

                sumR += inSumR;
                sumG += inSumG;
                sumB += inSumB;
                stackPointer = (stackPointer + 1) % totalKernel;
                stackStartD = stackPointer%totalKernel;
                outSumR += stack[stackStartD][0];
                outSumG += stack[stackStartD][1];
                outSumB += stack[stackStartD][2];
                inSumR -= stack[stackStartD][0];
                inSumG -= stack[stackStartD][1];
                inSumB -= stack[stackStartD][2];

                lineStartPosition++;
            }
        }

        // Vertical pass: the same sliding scheme runs down each column over the horizontally
        // blurred channels.
        for (int x = 0; x < w; x++) {
            inSumR = inSumG = inSumB = outSumR = outSumG = outSumB = sumR = sumG = sumB = 0;
            adjustD = -radius * w; //位置偏移
            for (i = -radius; i <= radius; i++) {
                // Rows above the top clamp to row 0. adjustD advances by one row only while i <
                // maxY, so rows past the bottom repeat the last row; with h = 3, reading stops
                // advancing at row 2.
                position = Math.max(0, adjustD) + x;
                stackI = i + radius;
                stack[stackI][0] = tempR[position];
                stack[stackI][1] = tempG[position];
                stack[stackI][2] = tempB[position];
                stackISum = increaseStackSum - Math.abs(i);
                sumR += tempR[position] * stackISum;
                sumG += tempG[position] * stackISum;
                sumB += tempB[position] * stackISum;

                if (i > 0) {
                    inSumR += stack[stackI][0];
                    inSumG += stack[stackI][1];
                    inSumB += stack[stackI][2];
                } else {
                    outSumR += stack[stackI][0];
                    outSumG += stack[stackI][1];
                    outSumB += stack[stackI][2];
                }

                if (i < maxY) {
                    adjustD += w;
                }
            }
            nowPosition = x; //当前位置
            stackPointer = radius; //当前栈位置
            for (int y = 0; y < h; y++) {
                // Writes the blurred RGB while keeping the original alpha byte.
                pixels[nowPosition] = (pixels[nowPosition] & 0xff000000) | (divSum[sumR] << 16) | (divSum[sumG] << 8) | divSum[sumB];


                sumR -= outSumR;
                sumG -= outSumG;
                sumB -= outSumB;

                stackStartD = stackPointer - radius + totalKernel;

                outSumR -= stack[stackStartD%totalKernel][0];
                outSumG -= stack[stackStartD%totalKernel][1];
                outSumB -= stack[stackStartD%totalKernel][2];

                if (x == 0) {
                    // Stores the row offset rather than the row number, so spaceD indexes the temp
                    // arrays directly.
                    preSumIndexes[y] = Math.min(y + radius + 1, maxY) * w;
                }

                spaceD = x + preSumIndexes[y];

                stack[stackStartD%totalKernel][0] = tempR[spaceD];
                stack[stackStartD%totalKernel][1] = tempG[spaceD];
                stack[stackStartD%totalKernel][2] = tempB[spaceD];

                inSumR += stack[stackStartD%totalKernel][0];
                inSumG += stack[stackStartD%totalKernel][1];
                inSumB += stack[stackStartD%totalKernel][2];

                sumR += inSumR;
                sumG += inSumG;
                sumB += inSumB;

                stackPointer = (stackPointer + 1) % totalKernel;
                stackStartD = stackPointer%totalKernel;
                outSumR += stack[stackStartD][0];
                outSumG += stack[stackStartD][1];
                outSumB += stack[stackStartD][2];
                inSumR -= stack[stackStartD][0];
                inSumG -= stack[stackStartD][1];
                inSumB -= stack[stackStartD][2];

                nowPosition += w;
            }
        }
        // Writes the results back; when canReuseInPlace is true, the returned bitmap is the same
        // object as the input.
        underlyingBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return underlyingBitmap;
    }
}
