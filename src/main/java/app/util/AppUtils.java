/*
 * Collects static helpers for unrelated jobs: native-order float buffers and OpenGL ES 2.0 shader
 * programs, cursor column lookup, hash capacity sizing, lock-free request counters in an
 * AtomicLong, key code naming and suppressed-exception attachment. The GL helpers share one flow:
 * createShaderProgram calls compileAndAttachShader for each stage and then links. Each step ends
 * with checkGlError, so any GL failure surfaces as an IllegalStateException. In the counter
 * helpers, Long.MAX_VALUE, and in two of them Long.MIN_VALUE, are sticky values that are never
 * changed. Every GL call needs a current GL context on the calling thread.
 */
package app.util;

import android.database.Cursor;
import android.opengl.GLES20;
import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;

import errors.ErrorReporter;
import platform.ExceptionHandler;

/**
 * Various Basic Utilities
 *
 */
public class AppUtils {

  /**
   * Throws an IllegalArgumentException with no message when the condition is false.
   */
  public static void checkArgument(boolean b) {
    if (!b) {
      throw new IllegalArgumentException();
    }
  }

  public static FloatBuffer createFloatBuffer(float[] arr) {
    // Direct allocation at 4 bytes per float, so 3 floats take 12 bytes; native order matches what
    // GL reads.
    ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
    bb.order(ByteOrder.nativeOrder());
    FloatBuffer fb = bb.asFloatBuffer();
    fb.put(arr);
    // flip sets position 0 and limit to the array length, so the buffer is ready to read from the
    // start.
    fb.flip();
    return fb;
  }

  /**
   * Compiles one stage and attaches it to the program. A compile failure throws with the GL info
   * log and the full source in the message.
   */
  public static void compileAndAttachShader(int type, String source, int programHandle) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compileStatus = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
    if (compileStatus[0] != GLES20.GL_TRUE) {
      String infoLog = GLES20.glGetShaderInfoLog(shader);
      // The computed length only sets the builder's initial capacity; the message text does not
      // depend on it.
      int logLength = ShaderLogSizer.computeLogLength(source, String.valueOf(infoLog).length() + 10);
      throw new IllegalStateException(new StringBuilder(logLength).append("Shader compile error: ")
          .append(infoLog).append(", source: ").append(source).toString());
    }
    GLES20.glAttachShader(programHandle, shader);
    // Deleting right after attaching only flags the shader; GL frees it once it is detached or the
    // program is deleted.
    GLES20.glDeleteShader(shader);
    checkGlError();
  }

  /**
   * Vertex stage first, then fragment, then link. A link failure throws with the program info log
   * appended.
   */
  public static int createShaderProgram(String vertexShader, String fragShader) {
    int program = GLES20.glCreateProgram();
    checkGlError();
    compileAndAttachShader(GLES20.GL_VERTEX_SHADER, vertexShader, program);
    compileAndAttachShader(GLES20.GL_FRAGMENT_SHADER, fragShader, program);
    GLES20.glLinkProgram(program);

    int[] linkStatus = new int[] { 0 };
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
    if (linkStatus[0] != GLES20.GL_TRUE) {
      String infoLog = String.valueOf(GLES20.glGetProgramInfoLog(program));
      throw new IllegalStateException("Unable to link shader program: \n".concat(infoLog));
    }
    checkGlError();
    return program;
  }

  /**
   * glGetError reports one queued error per call, so the loop drains the queue until GL_NO_ERROR
   * and throws once with one line per error.
   */
  public static void checkGlError() {
    StringBuilder errors = new StringBuilder();
    while (true) {
      int error = GLES20.glGetError();
      if (error == GLES20.GL_NO_ERROR) {
        break;
      }
      String msg = String.valueOf(GLU.gluErrorString(error));
      // Uses the numeric code when GLU gives an empty description.
      if (msg.length() != 0) {
        errors.append("glError ").append(msg).append('\n');
      } else {
        errors.append("glError ").append(error).append('\n');
      }
    }
    if (errors.length() != 0) {
      throw new IllegalStateException(errors.toString());
    }
  }

  /**
   * Example: clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
   */
  public static int clamp(int x, int min, int max) {
    return (x < min) ? min : ((x > max) ? max : x);
  }

  /**
   * Returns the index of the given column, retrying with the name wrapped in backticks.
   *
   * <p>Like {@link Cursor#getColumnIndexOrThrow(String)}, throws if neither name is found.
   */
  public static int getColumnIndexSafe(Cursor cursor, String columnName) {
    final int index = cursor.getColumnIndex(columnName);
    if (index >= 0) {
      return index;
    }

    // getColumnIndex returns a negative index when the name is absent, so the lookup retries with
    // the name in backticks and throws if that fails too.
    final String columnNameFiltered = "`" + columnName + "`";
    return cursor.getColumnIndexOrThrow(columnNameFiltered);
  }

  /**
   * Only codes below 32 (space) are rejected; every value from 32 up passes.
   */
  public static boolean isPrintableChar(int c) {
    return c >= 32;
  }

  /**
   * Negative sizes pass through unchanged, and sizes 0 to 2 get one extra slot. Larger sizes are
   * divided by the 0.75 load factor plus one, so 12 gives 17; from 2^30 up the result is
   * Integer.MAX_VALUE.
   */
  public static final int calculateHashCapacity(int expectedSize) {
    float expectedMapSize = (float)expectedSize;
    int capacity;
    if (expectedSize < 0) {
      capacity = expectedSize;
    } else if (expectedSize < 3) {
      capacity = expectedSize + 1;
    } else if (expectedSize < 1 << 30) {
      capacity = (int)(expectedMapSize / 0.75F + 1.0F);
    } else {
      capacity = Integer.MAX_VALUE;
    }

    return capacity;
  }

  /**
   * The returned map holds exactly one entry and cannot be modified.
   */
  public static final <K, V> Map<K, V> singletonMapOf(Pair<? extends K, ? extends V> pair) {
    Map<K, V> map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
    return map;
  }

  /**
   * Adds n with saturation in a compare-and-set loop that retries when another thread changes the
   * value in between. It returns the value seen before the add: 5 plus 3 stores 8 and returns 5. A
   * stored Long.MAX_VALUE is left as it is.
   */
  public static long addCapped(AtomicLong requested, long n) {
    long current;
    long next;
    do {
      current = requested.get();
      if (current == Long.MAX_VALUE) {
        break;
      }
      next = saturatedAdd(current, n);
    } while (!requested.compareAndSet(current, next));

    return current;
  }
  public static long saturatedAdd(long a, long b) {
    long naiveSum = a + b;
    // Overflow shows up as a negative sum, which only holds for non-negative operands:
    // Long.MAX_VALUE + 1 wraps negative and becomes Long.MAX_VALUE.
    return naiveSum < 0L ? Long.MAX_VALUE : naiveSum;
  }
  /**
   * Same as addCapped, but Long.MIN_VALUE is also sticky and returned without any change.
   */
  public static long addCappedNegatable(AtomicLong requested, long n) {
    long current;
    long next;
    do {
      current = requested.get();
      if (current == Long.MIN_VALUE) {
        return Long.MIN_VALUE;
      }
      if (current == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }
      next = saturatedAdd(current, n);
    } while (!requested.compareAndSet(current, next));

    return current;
  }
  public static long saturatedMultiply(long a, long b) {
    long product = a * b;
    // When both operands are non-negative and fit in 31 bits the product cannot overflow, so the
    // division check is skipped. Otherwise a mismatch on dividing back detects a wrap: 2^32 times
    // 2^32 wraps to 0, and 0 / 2^32 is not 2^32, so the result is Long.MAX_VALUE.
    if (a != 0 && ((a | b) >>> 31 != 0) && product / a != b) {
      return Long.MAX_VALUE;
    }
    return product;
  }

  /**
   * Subtracts n and returns the new value; Long.MAX_VALUE is returned untouched.
   */
  public static long produce(AtomicLong requested, long n) {
    long current;
    long update;
    for (;;) {
      current = requested.get();
      if (current == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }
      update = current - n;
      // An overdraw is reported and clamped, so 5 minus 7 reports -2 and stores 0.
      if (update < 0) {
        ErrorReporter.onError(new IllegalStateException("More produced than requested: " + update));
        update = 0;
      }
      if (requested.compareAndSet(current, update)) {
        break;
      }
    }
    return update;
  }

  /**
   * Like produce, but a stored Long.MIN_VALUE is also left alone and returned.
   */
  public static long produceCapped(AtomicLong requested, long n) {
    long current;
    long next;
    for (;;) {
      current = requested.get();
      if (current == Long.MIN_VALUE) {
        return Long.MIN_VALUE;
      }
      if (current == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }
      next = current - n;
      if (next < 0) {
        ErrorReporter.onError(new IllegalStateException("More produced than requested: " + next));
        next = 0;
      }
      if (requested.compareAndSet(current, next)) {
        break;
      }
    }
    return next;
  }

  public static String keyCodeToName(int n) {
    if (n == 32) {
      return "space";
    }
    switch(n) {

      case -15:
        return "unspec";
      case -14:
        return "alpha";
      case -12:
        return "shiftEnter";
      case -11:
        return "emoji";
      case -10:
        return "languageSwitch";
      case -9:
        return "actionPrevious";
      case -8:
        return "actionNext";
      case -7:
        return "shortcut";
      case -6:
        return "settings";
      case -5:
        return "delete";
      case -4:
        return "text";
      case -3:
        return "symbol";
      case -2:
        return "capslock";
      case -1:
        return "shift";
      case 9:
        return "tab";
      case 10:
        return "enter";
    }
    // An unlisted negative value also lands here, and %X prints its 32-bit two's-complement hex.
    if (n < 32) {
      return String.format("\\u%02X", n);
    }
    if (n < 256) {
      return String.format("%c", n);
    }
    if (n < 65536) {
      return String.format("\\u%04X", n);
    }
    return String.format("\\U%05X", n);
  }
  /**
   * A throwable is never attached to itself; every other pair is handed to ExceptionHandler.
   */
  public static final void addSuppressed( Throwable $this$addSuppressed,  Throwable exception) {

    if ($this$addSuppressed != exception) {
      ExceptionHandler.INSTANCE.addSuppressed($this$addSuppressed, exception);
    }

  }

}
