/*
 * Reads JSON bytes with Jackson and walks a visitor through objects, members, arrays and scalar
 * values, reaching each nested reader through a ReflectionRegistry method looked up by a fixed id
 * and a long key derived from the caller's seed. parseInto creates the parser, reads the first
 * token and hands parser and visitor to a registry method in readObject's argument order.
 * readObject, readFields, readValue and readArray then pass control to one another the same way,
 * and on their accepting paths each leaves the parser on the token after what it consumed. Visitor
 * callbacks return booleans: false at a start callback skips that value's children, while false at
 * an end or scalar callback throws StopParsing, which parseInto catches before returning the
 * visitor. Error messages join text from decode with a token name, and decode reads the string
 * table that the static initializer fills once at class load.
 */
package com.intellij.ide.remote2;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionRegistry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Every member is static: two string tables set by the static initializer, public entry points
 * that pack arguments and invoke registry-resolved methods, and private readers whose parameter
 * lists line up with the argument arrays their callers pack.
 */
@ApiStatus.Internal
public final class JsonReflectCodec {
  /**
   * Output of the initializer's first deciphering pass, one interned entry per chunk of packed
   * text; decode applies a second, key-dependent pass to an entry the first time that entry is
   * requested.
   */
  private static final String[] strings;
  /**
   * Indexed like strings; a slot stays null until decode fills it, and after that the stored text
   * is returned whatever keys later callers pass.
   */
  private static final String[] stringCache;

  // decodes the packed string table chunk by chunk
  static {
    // Two slots, matching stringCache; count is the next free slot, so the packed text may hold at
    // most two chunks.
    String[] decoded = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // The first chunk's length is fixed here; each later chunk's length is the single character
    // just before that chunk, read with charAt further down.
    char chunkLength = '\u0011';
    // Starts at -1 so the increment at the loop head lands on 0 for the first chunk; for later
    // chunks the same increment steps over the length character. Example: the first chunk covers 0
    // up to 17, the next length sits at 17, and the next chunk starts at 18.
    int offset = -1;
    // One pass of this labelled loop per chunk; break chunks runs only once the last chunk has
    // been stored.
    chunks: while (true) {
      offset++;
      // Each chunk is copied into its own char array, deciphered in place and turned into one
      // table entry.
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int chunkSize = chunk.length;
      int pos = 0;
      int remaining = chunkSize;
      char[] buffer = chunk;
      int seed = 25;
      int state;
      // State 0 deciphers the character at pos and state 1 checks whether the chunk is finished; a
      // one-character chunk starts by deciphering, a longer one starts with the check, which sends
      // control to state 0 while pos is below the length.
      if (chunkSize <= 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int mask = seed;
          char[] target = buffer;
          int index = pos;
          while (true) {
            char[] out = target;
            int outIndex = index;
            int currentMask = mask;
            char current = target[index];
            int salt;
            // The salt repeats with period 7 over pos, and positions 5 and 6 share one salt.
            // Example: at pos 0 the full mask is 25 ^ 70 = 95, at pos 1 it is 25 ^ 15 = 22.
            switch (pos % 7) {
              case 0:
                salt = 70;
                break;
              case 1:
                salt = 15;
                break;
              case 2:
                salt = 13;
                break;
              case 3:
                salt = 104;
                break;
              case 4:
                salt = 19;
                break;
              case 5:
                salt = 92;
                break;
              default:
                salt = 92;
                break;
            }
            // XOR is its own inverse, so the same statement enciphers and deciphers; the result
            // overwrites the chunk array.
            out[outIndex] = (char) (current ^ (currentMask ^ salt));
            pos++;
            // With seed fixed at 25 the loop leaves after a single character, so state 0 handles
            // exactly one character per visit.
            if (seed != 0) {
              break;
            }
            mask = seed;
            target = buffer;
            index = seed;
          }
          state = 1;
          continue;
        }
        int limit = remaining;
        char[] bufferView = buffer;
        int seedView = seed;
        remaining = limit;
        // A chunk counts as finished once pos reaches its length; only then is it turned into a
        // string and stored.
        if (limit <= pos) {
          // Interning lets equal entries share one String instance.
          String value = new String(buffer).intern();
          int limitView = remaining;
          decoded[count++] = value;
          // Moves past the finished chunk; if text remains, the character there is the next
          // chunk's length and the outer loop restarts, where the increment steps over that
          // character.
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          // Both static fields are assigned only here, after the last chunk, so they are set
          // together once during class initialization; every stringCache slot starts null.
          strings = decoded;
          stringCache = new String[2];
          break chunks;
        }
        state = 0;
      }
    }
  }

  /**
   * Public entry that takes the seed split into a long and a short. It rebuilds one key from them,
   * packs preRead, codeRef, a key derived from it and a trailing null, and statically invokes the
   * registry method picked by a fixed id and that key. Exceptions raised inside the target come
   * back without the InvocationTargetException wrapper.
   */
  public static Object invokeShort(byte[] preRead, CodeRef codeRef, long seed, short seedSuffix) throws Throwable {
    // Shifts seed left 16 bits and puts the short's low 16 bits below, without sign extension.
    // Example: seed 1 and seedSuffix -1 give ((long) -1 << 48) >>> 48 = 0xFFFF, so key = 0x10000 |
    // 0xFFFF = 0x1FFFF; a plain cast would set every upper bit.
    long key = seed << 16 | (long) seedSuffix << 48 >>> 48;
    // The target receives key XOR a constant, while the lookup below uses key itself.
    Object[] args = ReflectionRegistry.pack(preRead, codeRef, key ^ 0x753c161645d8L, null);
    Method method = ReflectionRegistry.method(-3159756485081949253L, key);
    try {
      // A null receiver means a static invocation; if the resolved method were an instance method,
      // Method.invoke would throw NullPointerException.
      return method.invoke(null, args);
    }
    catch (InvocationTargetException t) {
      // Rethrowing the target's own exception keeps types such as IOException and StopParsing
      // visible to callers instead of the reflective wrapper.
      throw t.getTargetException();
    }
  }

  /**
   * Public entry that bundles codeRef and cacheId in a new CacheKey, runs a registry method on it
   * together with preRead, and returns a String read reflectively from the CacheKey that method
   * returns. The seed is XORed with one constant for the key stored in the CacheKey and with
   * another for the key passed beside it, and is used unchanged for both the method and the field
   * lookup.
   */
  public static Object invokeString(byte[] preRead, CodeRef codeRef, long seed, String cacheId) throws Throwable {
    Object[] args = ReflectionRegistry.pack(preRead, new CacheKey(seed ^ 0x7ac4e05de98aL, cacheId, codeRef), seed ^ 0x5b64bc45bb14L);
    Method method = ReflectionRegistry.method(-7625032244961188116L, seed);
    Object result;
    try {
      result = method.invoke(null, args);
    }
    catch (InvocationTargetException t) {
      throw t.getTargetException();
    }
    // The invoked method must return a CacheKey, otherwise this cast throws ClassCastException;
    // the returned instance need not be the one built above.
    CacheKey cacheKey = (CacheKey) result;
    // The field is read from the returned CacheKey and must hold a String or null, or the cast
    // fails.
    return (String) ReflectionRegistry.field(-7625133060823048243L, seed).get(cacheKey);
  }

  /**
   * Two-stage public entry: a static registry method first gets preRead and an ArgsHolder that
   * bundles the allowed values, codeRef and a derived key, and it must return an ArgsHolder; a
   * second registry method is then invoked with that holder as receiver, and its result is
   * returned. Each stage uses its own key made from seed with a different constant, while both
   * lookups use seed itself.
   */
  public static Object invokeVarargs(byte[] preRead,
                                     CodeRef codeRef,
                                     long seed,
                                     CodeRef... allowedValues) throws Throwable {
    // Three separate keys: one stored in the holder, one passed beside it in the first call, and
    // one passed as the only argument of the second call.
    long holderKey = seed ^ 0x4f7f23fd5defL;
    long argsKey = seed ^ 0x6cc721b80d5eL;
    long callKey = seed ^ 0x79a65d1ae875L;
    Object[] args = ReflectionRegistry.pack(preRead, new ArgsHolder(allowedValues, codeRef, holderKey), argsKey);
    Method method = ReflectionRegistry.method(2334067683618574502L, seed);
    Object result;
    try {
      result = method.invoke(null, args);
    }
    catch (InvocationTargetException t) {
      throw t.getTargetException();
    }
    // The second call needs an instance receiver, so the first result is cast here; anything other
    // than an ArgsHolder fails with ClassCastException before the second method is looked up.
    ArgsHolder holder = (ArgsHolder) result;
    Object[] callArgs = ReflectionRegistry.pack(callKey);
    Method call = ReflectionRegistry.method(2334213505872917027L, seed);
    try {
      return call.invoke(holder, callArgs);
    }
    catch (InvocationTargetException t) {
      throw t.getTargetException();
    }
  }

  /**
   * Parses preRead with a new JsonFactory and drives the visitor over the document, returning the
   * visitor it was given. After the first token is read, a registry method gets a null name, the
   * parser, a derived key and the visitor, in readObject's argument order. The labelled blocks act
   * as try-with-resources: the parser is closed on success, and on failure an error from close is
   * attached to the first error as suppressed. A StopParsing raised below ends the parse quietly.
   */
  private static JsonVisitor parseInto(byte[] preRead, JsonVisitor visitor, long seed) throws Throwable {
    long readKey = seed ^ 0x3429fedef508L;
    // Read once; when it is non-null, control jumps straight to the close at the end, so nothing
    // is parsed and the visitor comes back as it was passed in.
    String flag = ControlFlag.current();
    try {
      // createParser sits outside the inner try, so a failure here has no matching close and
      // propagates unless it is a StopParsing.
      JsonParser parser = new JsonFactory().createParser(preRead);
      JsonParser current;
      closeParser: {
        parsed: {
          try {
            Throwable failure;
            try {
              current = parser;
              if (flag != null) {
                break closeParser;
              }
              try {
                // Empty input gives a null first token; then no reader runs and the parser is just
                // closed. Otherwise the parser stays on that first token, which is where
                // readObject looks for START_OBJECT.
                if (current.nextToken() != null) {
                  Object[] args = ReflectionRegistry.pack(null, parser, readKey, visitor);
                  Method method = ReflectionRegistry.method(3259131747711981384L, seed);
                  try {
                    method.invoke(null, args);
                  }
                  catch (InvocationTargetException t) {
                    throw t.getTargetException();
                  }
                }
                // Success path: leaving the parsed block leads to the ordinary close further down.
                break parsed;
              }
              catch (Throwable caught) {
                failure = caught;
              }
            }
            catch (Throwable caught) {
              try {
                throw unwrap(caught);
              }
              catch (Throwable pending) {
                failure = pending;
              }
            }
            // Every failure from the read ends up here and is rethrown as is, since unwrap returns
            // its argument.
            throw unwrap(failure);
          }
          catch (Throwable primary) {
            suppressed: {
              Throwable closeFailure;
              closeFailed: {
                JsonParser toClose;
                doClose: {
                  try {
                    // A negative seed skips closing on the failure path, so the first error is
                    // rethrown with the parser still open.
                    if (seed < 0L) {
                      break suppressed;
                    }
                    toClose = parser;
                    if (flag != null) {
                      break doClose;
                    }
                    if (toClose == null) {
                      break suppressed;
                    }
                  }
                  catch (Throwable caught) {
                    throw unwrap(caught);
                  }
                  try {
                    toClose = parser;
                  }
                  catch (Throwable caught) {
                    closeFailure = caught;
                    break closeFailed;
                  }
                }
                try {
                  // If close throws after a failure, its error is added to the first error as
                  // suppressed instead of replacing it, as try-with-resources does.
                  toClose.close();
                  break suppressed;
                }
                catch (Throwable caught) {
                  closeFailure = caught;
                }
              }
              primary.addSuppressed(closeFailure);
            }
            // The first error is rethrown after each close attempt; a StopParsing then lands in
            // the outer handler.
            throw primary;
          }
        }
        current = parser;
      }
      try {
        // With the flag null, current is reset to the parser and closed; with the flag set,
        // current already holds the parser from the early jump.
        if (flag == null) {
          if (current == null) {
            return visitor;
          }
          current = parser;
        }
      }
      catch (Throwable caught) {
        throw unwrap(caught);
      }
      // One close serves both the success path and the flag-set path; an IOException from close
      // propagates to the caller.
      current.close();
    }
    catch (StopParsing ignored) {}
    return visitor;
  }

  /**
   * Handles one JSON object whose START_OBJECT is current. A visitor start callback decides
   * whether the members are read, through a registry method in readFields's argument order, or
   * skipped with skipChildren; either way END_OBJECT must then be current, where an end callback
   * runs and the parser moves past it. Wrong tokens at either end go to an error method taking a
   * key and a token, like throwUnexpectedToken. Any Throwable leaves through sneakyThrow, so the
   * signature declares only IOException.
   */
  private static void readObject(String name, JsonParser parser, long seed, JsonVisitor visitor) throws IOException {
    try {
      // Each derived key is split into a high part, the key shifted right 16, and a 16-bit low
      // part passed as a short, the split that readFields and invokeShort undo. Example: key
      // 0x12345678 gives high 0x1234 and low 0x5678, and 0x1234 << 16 | 0x5678 restores it.
      long startKey = seed ^ 0x602e46f1e49cL;
      long startHigh = startKey >>> 16;
      int startLow = (int) (startKey << 48 >>> 48);
      long fieldsKey = seed ^ 0x488317947bdbL;
      long fieldsHigh = fieldsKey >>> 16;
      int fieldsLow = (int) (fieldsKey << 48 >>> 48);
      long endKey = seed ^ 0x6cff1b835d6L;
      long endHigh = endKey >>> 16;
      int endLow = (int) (endKey << 48 >>> 48);
      long errorKey = seed ^ 0x73f2ebbe19c2L;
      String flag = ControlFlag.current();
      // The caller must have positioned the parser; this method checks the current token before
      // advancing.
      JsonToken token = parser.currentToken();
      String flagValue = flag;
      JsonToken checked;
      unexpected: {
        IOException failure;
        notObject: {
          IOException cause;
          IOException fault;
          rethrowCause: {
            IOException problem;
            rethrowProblem: {
              try {
                // The unreachable throw lets the IOException catch below compile, since Java
                // rejects catching a checked exception the try block cannot throw; the same
                // pattern recurs in every reader.
                if (false) {
                  throw (IOException) null;
                }
                checked = token;
                // A non-null flag bypasses the START_OBJECT test and goes straight to the
                // unexpected-token report at the end of the method.
                if (flagValue != null) {
                  break unexpected;
                }
                // Any other token, such as a scalar or START_ARRAY, is reported as unexpected by
                // the block at the end of the method.
                if (checked != JsonToken.START_OBJECT) {
                  break notObject;
                }
              }
              catch (IOException caught) {
                try {
                  throw unwrap(caught);
                }
                catch (IOException pending) {
                  problem = pending;
                  break rethrowProblem;
                }
              }
              afterBody: {
                skip: {
                  try {
                    try {
                      Object[] args = ReflectionRegistry.pack(name, startHigh, (short) startLow);
                      Method method = ReflectionRegistry.method(-2867705160975787281L, seed);
                      boolean accepted;
                      try {
                        // The callback gets the name passed to this method, which the shown
                        // callers set to null for the root value and for array elements, plus the
                        // key's two parts, and returns whether the members should be read.
                        accepted = (Boolean) method.invoke(visitor, args);
                      }
                      catch (InvocationTargetException caught) {
                        throw caught.getTargetException();
                      }
                      // A declined object is skipped but still closed out: skipChildren moves to
                      // the matching END_OBJECT and the end callback below still runs.
                      if (!accepted) {
                        break skip;
                      }
                    }
                    catch (IOException caught) {
                      problem = caught;
                      break rethrowProblem;
                    }
                    // Moves from START_OBJECT onto the first FIELD_NAME or END_OBJECT, the token
                    // readFields expects to find current.
                    parser.nextToken();
                    // Argument order matches readFields: parser, high part, low part as a short,
                    // visitor.
                    Object[] args = ReflectionRegistry.pack(parser, fieldsHigh, (short) fieldsLow, visitor);
                    Method method = ReflectionRegistry.method(-2868773759386729978L, seed);
                    try {
                      method.invoke(null, args);
                    }
                    catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    if (flagValue == null) {
                      break afterBody;
                    }
                  }
                  catch (IOException caught) {
                    cause = caught;
                    break rethrowCause;
                  }
                }
                try {
                  // Jackson's skipChildren on START_OBJECT stops at the matching END_OBJECT, so
                  // the skipping path ends on the same token as the reading path.
                  parser.skipChildren();
                }
                catch (IOException caught) {
                  fault = caught;
                  throw unwrap(fault);
                }
              }
              // Both paths meet here: readFields returns while END_OBJECT is current and
              // skipChildren stops on it, so this re-read is expected to find END_OBJECT.
              token = parser.currentToken();
              finish: {
                JsonToken closing;
                reportToken: {
                  notEnd: {
                    IOException caught;
                    IOException pending;
                    rethrowCaught: {
                      IOException raised;
                      rethrowRaised: {
                        try {
                          if (false) {
                            throw (IOException) null;
                          }
                          closing = token;
                          // A non-positive seed skips the end check and callback and goes to the
                          // final return without moving past END_OBJECT.
                          if (seed <= 0L) {
                            break finish;
                          }
                          if (flagValue != null) {
                            break reportToken;
                          }
                          // A missing END_OBJECT is reported with the token actually found.
                          if (closing != JsonToken.END_OBJECT) {
                            break notEnd;
                          }
                        }
                        catch (IOException inner) {
                          try {
                            throw unwrap(inner);
                          }
                          catch (IOException wrapped) {
                            raised = wrapped;
                            break rethrowRaised;
                          }
                        }
                        rejected: {
                          try {
                            try {
                              Object[] args = ReflectionRegistry.pack(endHigh, name, (short) endLow);
                              Method method = ReflectionRegistry.method(-2868671968769472535L, seed);
                              boolean accepted;
                              try {
                                // The end callback takes high part, name, low part, an order
                                // unlike the start callback's name, high part, low part.
                                accepted = (Boolean) method.invoke(visitor, args);
                              }
                              catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              // Declining the end aborts the whole parse: control reaches the
                              // StopParsing throw below, which climbs through each reader up to
                              // parseInto.
                              if (!accepted) {
                                break rejected;
                              }
                            }
                            catch (IOException inner) {
                              raised = inner;
                              break rethrowRaised;
                            }
                            // Accepted: moves past END_OBJECT so the caller sees the token after
                            // this object.
                            parser.nextToken();
                            if (flagValue == null) {
                              return;
                            }
                          }
                          catch (IOException inner) {
                            caught = inner;
                            break rethrowCaught;
                          }
                        }
                        try {
                          // The StopParsing leaves this method either directly or through the
                          // handler below, which rethrows it as is.
                          throw new StopParsing();
                        }
                        catch (IOException inner) {
                          pending = inner;
                          throw unwrap(pending);
                        }
                      }
                      try {
                        throw unwrap(raised);
                      }
                      catch (IOException inner) {
                        caught = inner;
                      }
                    }
                    try {
                      throw unwrap(caught);
                    }
                    catch (IOException raised) {
                      pending = raised;
                    }
                    throw unwrap(pending);
                  }
                  closing = token;
                }
                try {
                  // Reports the wrong closing token, passing the error key and the token.
                  Object[] args = ReflectionRegistry.pack(errorKey, closing);
                  Method method = ReflectionRegistry.method(-2868633568894289965L, seed);
                  try {
                    method.invoke(null, args);
                  }
                  catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                }
                catch (IOException caught) {
                  failure = caught;
                  throw unwrap(failure);
                }
              }
              try {
                if (false) {
                  throw (IOException) null;
                }
                if (flagValue != null) {
                  break notObject;
                }
                return;
              }
              catch (IOException caught) {
                failure = caught;
                throw unwrap(failure);
              }
            }
            try {
              throw unwrap(problem);
            }
            catch (IOException caught) {
              cause = caught;
            }
          }
          try {
            throw unwrap(cause);
          }
          catch (IOException problem) {
            fault = problem;
          }
          throw unwrap(fault);
        }
        try {
          if (false) {
            throw (IOException) null;
          }
          checked = token;
          break unexpected;
        }
        catch (IOException cause) {
          failure = cause;
        }
        throw unwrap(failure);
      }
      // Shared report for a wrong opening token or a set flag, using the same error method and key
      // as the closing check.
      Object[] args = ReflectionRegistry.pack(errorKey, checked);
      Method method = ReflectionRegistry.method(-2868633568894289965L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      // Any Throwable, including checked ones thrown by reflective targets, is rethrown as is;
      // sneakyThrow never returns, and the throw keyword only satisfies the compiler.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Loops over the members of an object the caller has already entered, starting on the token
   * after START_OBJECT. For each FIELD_NAME it takes the name, moves to the value and hands name,
   * a derived key, parser and visitor to a registry method in readValue's argument order. It
   * returns without advancing when END_OBJECT is current, so readObject runs its end check on that
   * same token, and any other token goes to an error method.
   */
  private static void readFields(JsonParser parser, long seed, short seedSuffix, JsonVisitor visitor) throws IOException {
    try {
      // Rebuilds the full key from the halves readObject split it into, masking the short to 16
      // bits as in invokeShort.
      long key = seed << 16 | (long) seedSuffix << 48 >>> 48;
      long valueKey = key ^ 0x2619509c043fL;
      long errorKey = key ^ 0x3b71fc2a6219L;
      String flag = ControlFlag.current();
      String flagValue;
      do {
        JsonToken token = parser.currentToken();
        nextIteration: {
          IOException failure;
          IOException cause;
          rethrowFailure: {
            IOException fault;
            rethrowFault: {
              IOException problem;
              rethrowProblem: {
                if (token == JsonToken.FIELD_NAME) {
                  // The name is taken while FIELD_NAME is current; the parser then moves so the
                  // value's first token is current for the callee.
                  String fieldName = parser.currentName();
                  try {
                    parser.nextToken();
                    // No nextToken follows this call, so the loop depends on the value reader
                    // consuming the whole value; readValue and the object and array readers each
                    // advance past what they read when they accept it.
                    Object[] args = ReflectionRegistry.pack(fieldName, valueKey, parser, visitor);
                    Method method = ReflectionRegistry.method(-6635023024359605282L, key);
                    try {
                      method.invoke(null, args);
                    }
                    catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    flagValue = flag;
                    if (seed > 0L) {
                      if (flagValue != null) {
                        return;
                      }
                      flagValue = flag;
                    }
                    // For a negative seed, continue jumps to the loop condition, which still holds
                    // while the flag is null, so the next member is read the same way.
                    if (seed < 0L) {
                      continue;
                    }
                    if (flagValue == null) {
                      break nextIteration;
                    }
                  }
                  catch (IOException caught) {
                    try {
                      throw unwrap(caught);
                    }
                    catch (IOException pending) {
                      problem = pending;
                      break rethrowProblem;
                    }
                  }
                }
                JsonToken checked;
                reportToken: {
                  JsonToken expected;
                  compare: {
                    try {
                      if (false) {
                        throw (IOException) null;
                      }
                      try {
                        if (false) {
                          throw (IOException) null;
                        }
                        checked = token;
                        expected = JsonToken.END_OBJECT;
                        // A positive seedSuffix or a set flag goes straight to the comparison with
                        // END_OBJECT further down; otherwise END_OBJECT is tested right here.
                        if (seedSuffix > 0 || flag != null) {
                          break compare;
                        }
                      }
                      catch (IOException caught) {
                        problem = caught;
                        break rethrowProblem;
                      }
                      if (checked == expected) {
                        return;
                      }
                    }
                    catch (IOException caught) {
                      fault = caught;
                      break rethrowFault;
                    }
                    try {
                      if (false) {
                        throw (IOException) null;
                      }
                      try {
                        if (false) {
                          throw (IOException) null;
                        }
                        checked = token;
                        if (seedSuffix >= 0) {
                          break nextIteration;
                        }
                        if (flag != null) {
                          break reportToken;
                        }
                      }
                      catch (IOException caught) {
                        failure = caught;
                        break rethrowFailure;
                      }
                      // With a negative seedSuffix, END_ARRAY also ends the member loop.
                      expected = JsonToken.END_ARRAY;
                    }
                    catch (IOException caught) {
                      cause = caught;
                      throw unwrap(cause);
                    }
                  }
                  try {
                    try {
                      if (false) {
                        throw (IOException) null;
                      }
                      // Returning leaves the closing token current for the caller.
                      if (checked == expected && flag == null) {
                        return;
                      }
                    }
                    catch (IOException caught) {
                      throw unwrap(caught);
                    }
                    checked = token;
                  }
                  catch (IOException caught) {
                    throw unwrap(caught);
                  }
                }
                // Any other token where a member belongs, such as a scalar, is reported with the
                // token found.
                Object[] args = ReflectionRegistry.pack(errorKey, checked);
                Method method = ReflectionRegistry.method(-6634971630439298040L, key);
                try {
                  method.invoke(null, args);
                  break nextIteration;
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              }
              try {
                throw unwrap(problem);
              }
              catch (IOException caught) {
                fault = caught;
              }
            }
            try {
              throw unwrap(fault);
            }
            catch (IOException problem) {
              failure = problem;
            }
          }
          try {
            throw unwrap(failure);
          }
          catch (IOException fault) {
            cause = fault;
          }
          throw unwrap(cause);
        }
        // The flag is re-read from the same local on each pass, so a null flag at entry keeps the
        // loop going until a return or an exception.
        flagValue = flag;
      } while (flagValue == null);
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Dispatches on the current token: scalars go to a visitor callback with their text,
   * START_OBJECT to a registry method in readObject's argument order, START_ARRAY to one in
   * readArray's order, and any other token to a one-string error method built from decode and the
   * token name. The name is the member name given by readFields or the null given for array
   * elements.
   */
  private static void readValue(String name, long seed, JsonParser parser, JsonVisitor visitor) throws IOException {
    try {
      // Each branch gets its own key; arrayKey uses the same constant readArray XORs into its
      // element key, so the two XORs cancel and array elements get this method's seed. Example:
      // with constant C, readArray receives seed ^ C and passes (seed ^ C) ^ C = seed.
      long scalarKey = seed ^ 0x44d6d460c918L;
      long objectKey = seed ^ 0x6e9a47087fe4L;
      long arrayKey = seed ^ 0x1538ddcb824dL;
      String flag = ControlFlag.current();
      JsonToken token = parser.currentToken();
      String flagValue = flag;
      JsonToken checked;
      unexpected: {
        notScalar: {
          IOException failure;
          IOException cause;
          rethrowFailure: {
            IOException fault;
            rethrowFault: {
              try {
                if (false) {
                  throw (IOException) null;
                }
                checked = token;
                if (flagValue != null) {
                  break unexpected;
                }
                // Jackson's isScalarValue covers strings, numbers, booleans and null, so a JSON
                // null is delivered as a scalar too.
                if (!checked.isScalarValue()) {
                  break notScalar;
                }
              }
              catch (IOException problem) {
                try {
                  throw unwrap(problem);
                }
                catch (IOException caught) {
                  fault = caught;
                  break rethrowFault;
                }
              }
              rejected: {
                try {
                  try {
                    // getText gives the token's textual form, so numbers and booleans reach the
                    // visitor as strings.
                    Object[] args = ReflectionRegistry.pack(name, parser.getText(), scalarKey);
                    Method method = ReflectionRegistry.method(-6352521181709698074L, seed);
                    boolean accepted;
                    try {
                      accepted = (Boolean) method.invoke(visitor, args);
                    }
                    catch (InvocationTargetException problem) {
                      throw problem.getTargetException();
                    }
                    // Declining a scalar stops the whole parse through StopParsing below, not just
                    // this value.
                    if (!accepted) {
                      break rejected;
                    }
                  }
                  catch (IOException problem) {
                    fault = problem;
                    break rethrowFault;
                  }
                  // An accepted scalar is consumed here, leaving the next token current for the
                  // caller's loop.
                  parser.nextToken();
                  if (flagValue == null) {
                    return;
                  }
                }
                catch (IOException problem) {
                  failure = problem;
                  break rethrowFailure;
                }
              }
              try {
                throw new StopParsing();
              }
              catch (IOException problem) {
                cause = problem;
                throw unwrap(cause);
              }
            }
            try {
              throw unwrap(fault);
            }
            catch (IOException problem) {
              failure = problem;
            }
          }
          try {
            throw unwrap(failure);
          }
          catch (IOException fault) {
            cause = fault;
          }
          throw unwrap(cause);
        }
        checked = token;
      }
      reportToken: {
        JsonToken expected;
        compare: {
          IOException failure;
          IOException cause;
          rethrowFailure: {
            notObject: {
              IOException fault;
              objectFailed: {
                try {
                  if (false) {
                    throw (IOException) null;
                  }
                  expected = JsonToken.START_OBJECT;
                  // A non-positive seed or a set flag skips the object test and goes to the shared
                  // comparison below with START_OBJECT as the expected token.
                  if (seed <= 0L || flagValue != null) {
                    break compare;
                  }
                  if (checked != expected) {
                    break notObject;
                  }
                }
                catch (IOException problem) {
                  try {
                    throw unwrap(problem);
                  }
                  catch (IOException caught) {
                    fault = caught;
                    break objectFailed;
                  }
                }
                try {
                  try {
                    // Argument order matches readObject: name, parser, key, visitor; the object
                    // reader makes its own START_OBJECT check.
                    Object[] args = ReflectionRegistry.pack(name, parser, objectKey, visitor);
                    Method method = ReflectionRegistry.method(-6352721186605720156L, seed);
                    try {
                      method.invoke(null, args);
                    }
                    catch (InvocationTargetException problem) {
                      throw problem.getTargetException();
                    }
                    if (flagValue != null) {
                      break notObject;
                    }
                    return;
                  }
                  catch (IOException problem) {
                    fault = problem;
                  }
                }
                catch (IOException problem) {
                  failure = problem;
                  break rethrowFailure;
                }
              }
              try {
                throw unwrap(fault);
              }
              catch (IOException problem) {
                failure = problem;
                break rethrowFailure;
              }
            }
            try {
              if (false) {
                throw (IOException) null;
              }
              try {
                if (false) {
                  throw (IOException) null;
                }
                checked = token;
                if (seed < 0L) {
                  return;
                }
                if (flagValue != null) {
                  break reportToken;
                }
              }
              catch (IOException fault) {
                failure = fault;
                break rethrowFailure;
              }
              expected = JsonToken.START_ARRAY;
              break compare;
            }
            catch (IOException fault) {
              cause = fault;
              throw unwrap(cause);
            }
          }
          try {
            throw unwrap(failure);
          }
          catch (IOException fault) {
            cause = fault;
          }
          throw unwrap(cause);
        }
        IOException failure;
        try {
          // Argument order (key, name, parser, visitor) matches readArray's parameters.
          if (checked == expected) {
            Object[] args = ReflectionRegistry.pack(arrayKey, name, parser, visitor);
            Method method = ReflectionRegistry.method(-6352596009901988941L, seed);
            try {
              method.invoke(null, args);
            }
            catch (InvocationTargetException cause) {
              throw cause.getTargetException();
            }
            if (flagValue == null) {
              return;
            }
          }
        }
        catch (IOException cause) {
          try {
            throw unwrap(cause);
          }
          catch (IOException fault) {
            failure = fault;
            throw unwrap(failure);
          }
        }
        try {
          if (false) {
            throw (IOException) null;
          }
          checked = token;
          // A remaining token, such as END_OBJECT where a value belongs, goes on to the error
          // below.
          break reportToken;
        }
        catch (IOException cause) {
          failure = cause;
        }
        throw unwrap(failure);
      }
      // The message is decoded text followed by the token's enum name, passed as one String like
      // fail takes; decode gets the seed cast to int, so the seed's low 32 bits affect which text
      // comes back.
      String tokenName = checked.name();
      Object[] args = ReflectionRegistry.pack(decode(1268233320 + (char) -20303, 1268233320 + (char) -15477,
        (int) seed) + tokenName);
      Method method = ReflectionRegistry.method(-6352363584683267922L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Handles one JSON array whose START_ARRAY is current, mirroring readObject: a start callback
   * decides between visiting each element and skipping the array with skipChildren, and an end
   * callback on END_ARRAY decides whether parsing goes on. Elements go one at a time, with a null
   * name, to a registry method in readValue's argument order, and the loop runs until END_ARRAY is
   * current, so an empty array makes no element calls.
   */
  private static void readArray(long seed, String name, JsonParser parser, JsonVisitor visitor) throws IOException {
    try {
      long startKey = seed ^ 0x37891e9f1560L;
      long startHigh = startKey >>> 16;
      int startLow = (int) (startKey << 48 >>> 48);
      // seed here is readValue's arrayKey, so this XOR gives back readValue's own seed.
      long elementKey = seed ^ 0x1538ddcb824dL;
      long endKey = seed ^ 0x591d4b479910L;
      long errorKey = seed ^ 0x850717de46bL;
      String flag = ControlFlag.current();
      JsonToken token = parser.currentToken();
      String flagValue = flag;
      JsonToken checked;
      unexpected: {
        IOException failure;
        notArray: {
          IOException cause;
          IOException fault;
          rethrowCause: {
            try {
              if (false) {
                throw (IOException) null;
              }
              checked = token;
              if (flagValue != null) {
                break unexpected;
              }
              // Non-array tokens and a set flag both end at the unexpected-token report at the
              // bottom.
              if (checked != JsonToken.START_ARRAY) {
                break notArray;
              }
            }
            catch (IOException problem) {
              try {
                throw unwrap(problem);
              }
              catch (IOException caught) {
                cause = caught;
                break rethrowCause;
              }
            }
            afterElements: {
              elementsDone: {
                skip: {
                  try {
                    try {
                      Object[] args = ReflectionRegistry.pack(name, startHigh, (short) startLow);
                      Method method = ReflectionRegistry.method(2708989239123610077L, seed);
                      boolean accepted;
                      try {
                        accepted = (Boolean) method.invoke(visitor, args);
                      }
                      catch (InvocationTargetException problem) {
                        throw problem.getTargetException();
                      }
                      // A declined array is skipped to its END_ARRAY and still gets the end
                      // callback.
                      if (!accepted) {
                        break skip;
                      }
                    }
                    catch (IOException problem) {
                      cause = problem;
                      break rethrowCause;
                    }
                    // Moves onto the first element or, for an empty array, straight onto
                    // END_ARRAY.
                    parser.nextToken();
                  }
                  catch (IOException problem) {
                    fault = problem;
                    throw unwrap(fault);
                  }
                  elements: while (true) {
                    // Each element call must consume its whole value so this check sees the next
                    // element or END_ARRAY.
                    if (parser.currentToken() != JsonToken.END_ARRAY) {
                      IOException problem;
                      try {
                        Object[] args = ReflectionRegistry.pack(null, elementKey, parser, visitor);
                        Method method = ReflectionRegistry.method(2709366624604290476L, seed);
                        try {
                          method.invoke(null, args);
                        }
                        catch (InvocationTargetException caught) {
                          throw caught.getTargetException();
                        }
                      }
                      catch (IOException caught) {
                        problem = caught;
                        throw unwrap(problem);
                      }
                      while (true) {
                        try {
                          if (false) {
                            throw (IOException) null;
                          }
                          // With the flag null, this inner loop sends control straight back to the
                          // element check; a set flag with a non-negative seed leaves the elements
                          // and goes to the closing check with the token read on entry.
                          String current = flagValue;
                          if (seed >= 0L) {
                            if (current != null) {
                              break afterElements;
                            }
                            current = flagValue;
                          }
                          if (current == null) {
                            continue elements;
                          }
                        }
                        catch (IOException caught) {
                          problem = caught;
                          break;
                        }
                        if (seed >= 0L) {
                          break elements;
                        }
                      }
                      throw unwrap(problem);
                    }
                    // END_ARRAY reached: the token is re-read where the paths meet and checked by
                    // the end block.
                    break elementsDone;
                  }
                }
                // Jackson's skipChildren on START_ARRAY stops at the matching END_ARRAY.
                parser.skipChildren();
              }
              token = parser.currentToken();
            }
            finish: {
              JsonToken closing;
              reportToken: {
                notEnd: {
                  IOException problem;
                  IOException caught;
                  rethrowProblem: {
                    IOException pending;
                    rethrowPending: {
                      try {
                        if (false) {
                          throw (IOException) null;
                        }
                        closing = token;
                        // A negative seed skips the end check and callback and returns at the end
                        // without moving past END_ARRAY.
                        if (seed < 0L) {
                          break finish;
                        }
                        if (flagValue != null) {
                          break reportToken;
                        }
                        if (closing != JsonToken.END_ARRAY) {
                          break notEnd;
                        }
                      }
                      catch (IOException raised) {
                        try {
                          throw unwrap(raised);
                        }
                        catch (IOException inner) {
                          pending = inner;
                          break rethrowPending;
                        }
                      }
                      rejected: {
                        try {
                          try {
                            // Unlike the start callback, the end callback gets the whole key
                            // rather than split parts.
                            Object[] args = ReflectionRegistry.pack(name, endKey);
                            Method method = ReflectionRegistry.method(2708965539299394682L, seed);
                            boolean accepted;
                            try {
                              accepted = (Boolean) method.invoke(visitor, args);
                            }
                            catch (InvocationTargetException raised) {
                              throw raised.getTargetException();
                            }
                            // A declined end aborts the whole parse through StopParsing, as in
                            // readObject.
                            if (!accepted) {
                              break rejected;
                            }
                          }
                          catch (IOException raised) {
                            pending = raised;
                            break rethrowPending;
                          }
                          // Moves past END_ARRAY so the enclosing reader sees the following token.
                          parser.nextToken();
                          if (flagValue == null) {
                            return;
                          }
                        }
                        catch (IOException raised) {
                          problem = raised;
                          break rethrowProblem;
                        }
                      }
                      try {
                        throw new StopParsing();
                      }
                      catch (IOException raised) {
                        caught = raised;
                        throw unwrap(caught);
                      }
                    }
                    try {
                      throw unwrap(pending);
                    }
                    catch (IOException raised) {
                      problem = raised;
                    }
                  }
                  try {
                    throw unwrap(problem);
                  }
                  catch (IOException pending) {
                    caught = pending;
                  }
                  throw unwrap(caught);
                }
                closing = token;
              }
              try {
                // Uses a different error method id from readObject but the same key-and-token
                // arguments.
                Object[] args = ReflectionRegistry.pack(errorKey, closing);
                Method method = ReflectionRegistry.method(2709455401774516858L, seed);
                try {
                  method.invoke(null, args);
                }
                catch (InvocationTargetException problem) {
                  throw problem.getTargetException();
                }
              }
              catch (IOException problem) {
                failure = problem;
                throw unwrap(failure);
              }
            }
            try {
              if (false) {
                throw (IOException) null;
              }
              if (flagValue != null) {
                break notArray;
              }
              return;
            }
            catch (IOException problem) {
              failure = problem;
              throw unwrap(failure);
            }
          }
          try {
            throw unwrap(cause);
          }
          catch (IOException problem) {
            fault = problem;
          }
          throw unwrap(fault);
        }
        try {
          if (false) {
            throw (IOException) null;
          }
          checked = token;
          break unexpected;
        }
        catch (IOException cause) {
          failure = cause;
        }
        throw unwrap(failure);
      }
      // Reached for a non-array opening token or a set flag.
      Object[] args = ReflectionRegistry.pack(errorKey, checked);
      Method method = ReflectionRegistry.method(2709455401774516858L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Builds a message from decoded text plus the token's enum name and passes it to a registry
   * method that takes one String, as fail does. The marker both picks that method and, cast to
   * int, feeds decode, so one value selects the text and the call. A null token throws
   * NullPointerException at name(), which is rethrown undeclared.
   */
  private static void throwUnexpectedToken(long marker, JsonToken tok) throws IOException {
    try {
      String tokenName = tok.name();
      Object[] args = ReflectionRegistry.pack(decode(-416409390 - 5524, 416409390 + 5137, (int) marker) + tokenName);
      Method method = ReflectionRegistry.method(-4471577925478134136L, marker);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException t) {
        throw t.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Turns a message into a JsonFormatException; it never returns normally.
   */
  private static void fail(String s) throws IOException {
    throw new JsonFormatException(s);
  }

  /**
   * Identity: each throw unwrap(x) in this class rethrows x itself, with its type and stack trace
   * unchanged.
   */
  private static Throwable unwrap(Throwable throwable) {
    return throwable;
  }

  /**
   * Returns a table entry deciphered with keys taken from the arguments, caching the result per
   * index. The index is indexKey XOR marker XOR a constant, cut to 16 bits, and must fall on one
   * of the two slots. The first character's low byte picks an offset from a fixed 256-case table,
   * and two running keys, one for even and one for odd positions, come from cipherKey XOR marker
   * and that offset.
   */
  private static String decode(int indexKey, int cipherKey, int marker) {
    int index = (indexKey ^ marker ^ 0xffffc647) & 0xffff;
    // The cache is keyed by index alone: the first call decides the stored text, and later calls
    // with that index get it back without their cipherKey or marker being used.
    if (stringCache[index] == null) {
      // toCharArray returns a new array, so deciphering in place leaves the strings table as it
      // was.
      char[] chars = strings[index].toCharArray();
      int shift;
      // Only the low byte of the first character counts; values 0 to 254 each have a case, so the
      // default is taken only for 255.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 5;
          break;
        case 1:
          shift = 129;
          break;
        case 2:
          shift = 75;
          break;
        case 3:
          shift = 123;
          break;
        case 4:
          shift = 239;
          break;
        case 5:
          shift = 65;
          break;
        case 6:
          shift = 243;
          break;
        case 7:
          shift = 154;
          break;
        case 8:
          shift = 212;
          break;
        case 9:
          shift = 166;
          break;
        case 10:
          shift = 176;
          break;
        case 11:
          shift = 187;
          break;
        case 12:
          shift = 38;
          break;
        case 13:
          shift = 3;
          break;
        case 14:
          shift = 222;
          break;
        case 15:
          shift = 11;
          break;
        case 16:
          shift = 81;
          break;
        case 17:
          shift = 130;
          break;
        case 18:
          shift = 42;
          break;
        case 19:
          shift = 159;
          break;
        case 20:
          shift = 18;
          break;
        case 21:
          shift = 93;
          break;
        case 22:
          shift = 225;
          break;
        case 23:
          shift = 195;
          break;
        case 24:
          shift = 118;
          break;
        case 25:
          shift = 94;
          break;
        case 26:
          shift = 224;
          break;
        case 27:
          shift = 105;
          break;
        case 28:
          shift = 99;
          break;
        case 29:
          shift = 84;
          break;
        case 30:
          shift = 219;
          break;
        case 31:
          shift = 163;
          break;
        case 32:
          shift = 108;
          break;
        case 33:
          shift = 0;
          break;
        case 34:
          shift = 119;
          break;
        case 35:
          shift = 200;
          break;
        case 36:
          shift = 146;
          break;
        case 37:
          shift = 25;
          break;
        case 38:
          shift = 126;
          break;
        case 39:
          shift = 247;
          break;
        case 40:
          shift = 39;
          break;
        case 41:
          shift = 241;
          break;
        case 42:
          shift = 189;
          break;
        case 43:
          shift = 240;
          break;
        case 44:
          shift = 194;
          break;
        case 45:
          shift = 110;
          break;
        case 46:
          shift = 106;
          break;
        case 47:
          shift = 107;
          break;
        case 48:
          shift = 8;
          break;
        case 49:
          shift = 109;
          break;
        case 50:
          shift = 128;
          break;
        case 51:
          shift = 168;
          break;
        case 52:
          shift = 97;
          break;
        case 53:
          shift = 134;
          break;
        case 54:
          shift = 167;
          break;
        case 55:
          shift = 162;
          break;
        case 56:
          shift = 86;
          break;
        case 57:
          shift = 88;
          break;
        case 58:
          shift = 92;
          break;
        case 59:
          shift = 182;
          break;
        case 60:
          shift = 55;
          break;
        case 61:
          shift = 14;
          break;
        case 62:
          shift = 170;
          break;
        case 63:
          shift = 228;
          break;
        case 64:
          shift = 115;
          break;
        case 65:
          shift = 144;
          break;
        case 66:
          shift = 188;
          break;
        case 67:
          shift = 218;
          break;
        case 68:
          shift = 246;
          break;
        case 69:
          shift = 24;
          break;
        case 70:
          shift = 232;
          break;
        case 71:
          shift = 72;
          break;
        case 72:
          shift = 184;
          break;
        case 73:
          shift = 169;
          break;
        case 74:
          shift = 31;
          break;
        case 75:
          shift = 19;
          break;
        case 76:
          shift = 138;
          break;
        case 77:
          shift = 148;
          break;
        case 78:
          shift = 66;
          break;
        case 79:
          shift = 58;
          break;
        case 80:
          shift = 68;
          break;
        case 81:
          shift = 149;
          break;
        case 82:
          shift = 158;
          break;
        case 83:
          shift = 10;
          break;
        case 84:
          shift = 221;
          break;
        case 85:
          shift = 150;
          break;
        case 86:
          shift = 48;
          break;
        case 87:
          shift = 139;
          break;
        case 88:
          shift = 47;
          break;
        case 89:
          shift = 245;
          break;
        case 90:
          shift = 135;
          break;
        case 91:
          shift = 147;
          break;
        case 92:
          shift = 208;
          break;
        case 93:
          shift = 69;
          break;
        case 94:
          shift = 234;
          break;
        case 95:
          shift = 50;
          break;
        case 96:
          shift = 76;
          break;
        case 97:
          shift = 35;
          break;
        case 98:
          shift = 173;
          break;
        case 99:
          shift = 41;
          break;
        case 100:
          shift = 209;
          break;
        case 101:
          shift = 30;
          break;
        case 102:
          shift = 249;
          break;
        case 103:
          shift = 101;
          break;
        case 104:
          shift = 120;
          break;
        case 105:
          shift = 112;
          break;
        case 106:
          shift = 95;
          break;
        case 107:
          shift = 177;
          break;
        case 108:
          shift = 250;
          break;
        case 109:
          shift = 164;
          break;
        case 110:
          shift = 67;
          break;
        case 111:
          shift = 54;
          break;
        case 112:
          shift = 98;
          break;
        case 113:
          shift = 78;
          break;
        case 114:
          shift = 57;
          break;
        case 115:
          shift = 27;
          break;
        case 116:
          shift = 244;
          break;
        case 117:
          shift = 214;
          break;
        case 118:
          shift = 203;
          break;
        case 119:
          shift = 79;
          break;
        case 120:
          shift = 28;
          break;
        case 121:
          shift = 190;
          break;
        case 122:
          shift = 174;
          break;
        case 123:
          shift = 185;
          break;
        case 124:
          shift = 125;
          break;
        case 125:
          shift = 37;
          break;
        case 126:
          shift = 59;
          break;
        case 127:
          shift = 36;
          break;
        case 128:
          shift = 153;
          break;
        case 129:
          shift = 230;
          break;
        case 130:
          shift = 15;
          break;
        case 131:
          shift = 51;
          break;
        case 132:
          shift = 216;
          break;
        case 133:
          shift = 21;
          break;
        case 134:
          shift = 140;
          break;
        case 135:
          shift = 117;
          break;
        case 136:
          shift = 89;
          break;
        case 137:
          shift = 238;
          break;
        case 138:
          shift = 252;
          break;
        case 139:
          shift = 242;
          break;
        case 140:
          shift = 233;
          break;
        case 141:
          shift = 113;
          break;
        case 142:
          shift = 90;
          break;
        case 143:
          shift = 63;
          break;
        case 144:
          shift = 210;
          break;
        case 145:
          shift = 196;
          break;
        case 146:
          shift = 142;
          break;
        case 147:
          shift = 85;
          break;
        case 148:
          shift = 91;
          break;
        case 149:
          shift = 151;
          break;
        case 150:
          shift = 255;
          break;
        case 151:
          shift = 62;
          break;
        case 152:
          shift = 20;
          break;
        case 153:
          shift = 80;
          break;
        case 154:
          shift = 121;
          break;
        case 155:
          shift = 4;
          break;
        case 156:
          shift = 186;
          break;
        case 157:
          shift = 217;
          break;
        case 158:
          shift = 160;
          break;
        case 159:
          shift = 52;
          break;
        case 160:
          shift = 136;
          break;
        case 161:
          shift = 12;
          break;
        case 162:
          shift = 100;
          break;
        case 163:
          shift = 64;
          break;
        case 164:
          shift = 204;
          break;
        case 165:
          shift = 111;
          break;
        case 166:
          shift = 23;
          break;
        case 167:
          shift = 96;
          break;
        case 168:
          shift = 1;
          break;
        case 169:
          shift = 56;
          break;
        case 170:
          shift = 156;
          break;
        case 171:
          shift = 181;
          break;
        case 172:
          shift = 236;
          break;
        case 173:
          shift = 231;
          break;
        case 174:
          shift = 198;
          break;
        case 175:
          shift = 191;
          break;
        case 176:
          shift = 202;
          break;
        case 177:
          shift = 114;
          break;
        case 178:
          shift = 254;
          break;
        case 179:
          shift = 127;
          break;
        case 180:
          shift = 152;
          break;
        case 181:
          shift = 253;
          break;
        case 182:
          shift = 49;
          break;
        case 183:
          shift = 229;
          break;
        case 184:
          shift = 157;
          break;
        case 185:
          shift = 226;
          break;
        case 186:
          shift = 9;
          break;
        case 187:
          shift = 248;
          break;
        case 188:
          shift = 13;
          break;
        case 189:
          shift = 201;
          break;
        case 190:
          shift = 213;
          break;
        case 191:
          shift = 227;
          break;
        case 192:
          shift = 180;
          break;
        case 193:
          shift = 155;
          break;
        case 194:
          shift = 131;
          break;
        case 195:
          shift = 103;
          break;
        case 196:
          shift = 172;
          break;
        case 197:
          shift = 17;
          break;
        case 198:
          shift = 34;
          break;
        case 199:
          shift = 33;
          break;
        case 200:
          shift = 29;
          break;
        case 201:
          shift = 161;
          break;
        case 202:
          shift = 104;
          break;
        case 203:
          shift = 183;
          break;
        case 204:
          shift = 53;
          break;
        case 205:
          shift = 143;
          break;
        case 206:
          shift = 197;
          break;
        case 207:
          shift = 74;
          break;
        case 208:
          shift = 137;
          break;
        case 209:
          shift = 44;
          break;
        case 210:
          shift = 171;
          break;
        case 211:
          shift = 71;
          break;
        case 212:
          shift = 40;
          break;
        case 213:
          shift = 77;
          break;
        case 214:
          shift = 220;
          break;
        case 215:
          shift = 87;
          break;
        case 216:
          shift = 192;
          break;
        case 217:
          shift = 175;
          break;
        case 218:
          shift = 83;
          break;
        case 219:
          shift = 6;
          break;
        case 220:
          shift = 206;
          break;
        case 221:
          shift = 178;
          break;
        case 222:
          shift = 73;
          break;
        case 223:
          shift = 211;
          break;
        case 224:
          shift = 102;
          break;
        case 225:
          shift = 215;
          break;
        case 226:
          shift = 235;
          break;
        case 227:
          shift = 2;
          break;
        case 228:
          shift = 179;
          break;
        case 229:
          shift = 124;
          break;
        case 230:
          shift = 22;
          break;
        case 231:
          shift = 205;
          break;
        case 232:
          shift = 141;
          break;
        case 233:
          shift = 207;
          break;
        case 234:
          shift = 145;
          break;
        case 235:
          shift = 16;
          break;
        case 236:
          shift = 122;
          break;
        case 237:
          shift = 116;
          break;
        case 238:
          shift = 7;
          break;
        case 239:
          shift = 132;
          break;
        case 240:
          shift = 26;
          break;
        case 241:
          shift = 70;
          break;
        case 242:
          shift = 133;
          break;
        case 243:
          shift = 199;
          break;
        case 244:
          shift = 60;
          break;
        case 245:
          shift = 43;
          break;
        case 246:
          shift = 61;
          break;
        case 247:
          shift = 82;
          break;
        case 248:
          shift = 251;
          break;
        case 249:
          shift = 32;
          break;
        case 250:
          shift = 237;
          break;
        case 251:
          shift = 193;
          break;
        case 252:
          shift = 46;
          break;
        case 253:
          shift = 223;
          break;
        case 254:
          shift = 165;
          break;
        default:
          shift = 45;
          break;
      }
      int offset = shift;
      int mixed;
      // Even key: low byte of cipherKey XOR marker minus the offset, wrapped into 0..255. Example:
      // low byte 16 with offset 20 gives -4, corrected to 252.
      int evenKey = ((mixed = cipherKey ^ marker) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Odd key: the second byte of the same mixed value minus the offset, wrapped the same way.
      // Example: mixed 0x3A10 gives 0x3A = 58, and with offset 20 that is 38.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Positions alternate between the two keys; the first character is deciphered too, although
      // it also chose the offset.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int at = i;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ evenKey);
          // After each use the key is rotated right by 3 within 8 bits and XORed with the
          // character just produced, so each output depends on those before it. Example: key 0x01
          // rotates to 0x20 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[at] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned so repeated lookups of the same text share one instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original Throwable is thrown whatever its type;
    // callers let T be inferred as RuntimeException and write throw sneakyThrow(...) so the
    // compiler treats that path as ending there.
    throw (T) thrown;
  }
}
