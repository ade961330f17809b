/*
 * Builds an immutable record of server settings from a DOM NodeList. parse walks the nodes once
 * and compares each element's tag name, ignoring case, with names taken from a string table. It
 * stores the text of matching elements into name, host, path and version, and turns a fifth tag's
 * children into a list of FrontendHandler entries. Both kinds of work go through methods that
 * ReflectionBridge resolves from constant ids and the caller's key. Tag names, attribute names and
 * error messages come from decodeString, which uses a key for every lookup, so callers must pass
 * the key that matches the table. The getters also read fields reflectively with a key, and
 * failures propagate unchanged through rethrow.
 */
package com.jetbrains.crypto;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances come only from parse through the private constructor, and every field is final.
 */
public class ServerSettings {
  /**
   * Text values that parse copies from the matching child elements.
   */
  private final String name;
  private final String host;
  private final String path;
  private final String version;
  /**
   * Unmodifiable view over the list handed to the constructor.
   */
  private final List<FrontendHandler> entries;

  /**
   * Fifteen strings left by the static initializer's first pass; decodeString still decodes each
   * one before use.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache for decodeString, with the same 15 slots; a null slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table; every chunk is preceded by its length.
  static {
    // Holds 15 chunks, and decodedStrings gets the same size so slot numbers line up between the
    // two tables.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first chunk is 8 chars long ('\b'); each later length is read from the char just before
    // its chunk.
    char chunkLength = '\b';
    int pos = -1;
    outer:
    while (true) {
      // Chunks of the first packed string use key 28, set again on every pass through outer.
      int key = 28;
      pos++;
      String chunk = data.substring(pos, pos + chunkLength);
      int mode = -1;
      while (true) {
        char[] rawChars = chunk.toCharArray();
        int rawLength = rawChars.length;
        int index = 0;
        // needsCheck makes the loop alternate between an end test and decoding one char, so the
        // end is tested after each char; a chunk of one char skips the first test and decodes its
        // only char at once.
        boolean needsCheck = rawLength > 1;
        while (true) {
          if (needsCheck) {
            if (rawLength <= index) {
              String decoded = new String(rawChars).intern();
              // mode -1 marks chunks of the first packed string and mode 0 those of the second;
              // both store the decoded chunk, advance pos past it and read the next length char if
              // data remains.
              switch (mode) {
                case 0:
                  strings[count++] = decoded;
                  if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    break;
                  }
                  // The tables are published and the loop is left only after the second packed
                  // string runs out.
                  encodedStrings = strings;
                  decodedStrings = new String[15];
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                    continue outer;
                  }
                  // First packed string used up: switch to the second, whose first chunk is 37
                  // chars ('%'), and fall through to start it with key 13 in mode 0.
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '%';
                  pos = -1;
                  break;
              }
              // Reached after the switch, or in mode 0 when another chunk follows; pos++ skips the
              // length char (or moves from -1 to 0), and the break returns to the loop that
              // rebuilds rawChars from the new chunk.
              key = 13;
              pos++;
              chunk = data.substring(pos, pos + chunkLength);
              mode = 0;
              break;
            }
            needsCheck = false;
            continue;
          }
          int xorKey = key;
          char[] target = rawChars;
          int position = index;
          while (true) {
            char current = target[position];
            int mask;
            // The mask repeats every 7 chars, and each char is XORed with key ^ mask. For example,
            // with key 28, index 0 uses 28 ^ 2 = 30 and index 1 uses 28 ^ 91 = 71.
            switch (index % 7) {
              case 0:
                mask = 2;
                break;
              case 1:
                mask = 91;
                break;
              case 2:
                mask = 43;
                break;
              case 3:
                mask = 90;
                break;
              case 4:
                mask = 122;
                break;
              case 5:
                mask = 43;
                break;
              default:
                mask = 29;
                break;
            }
            target[position] = (char) (current ^ (xorKey ^ mask));
            index++;
            // Both keys set above (28 and 13) are nonzero, so control always returns to the end
            // test after a single char.
            if (key != 0) {
              needsCheck = true;
              break;
            }
            xorKey = key;
            target = rawChars;
            position = key;
          }
        }
      }
    }
  }

  /**
   * The unmodifiable view still shows the list that was passed in, and
   * Collections.unmodifiableList throws a NullPointerException for a null list.
   */
  private ServerSettings(String name, String host, String path, String version, List<FrontendHandler> entries) {
    this.name = name;
    this.host = host;
    this.path = path;
    this.version = version;
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Merges the long and the short into one key, then collects a FrontendHandler for each element
   * child whose tag matches a decoded name and whose flag attribute allows it. An entry is added
   * only when _propertyReason is negative, __propertyKey is positive and stateFlag returned zero.
   * With a negative _propertyReason and a nonzero flag, the loop stops at the first node and
   * returns an empty list. An empty NodeList also returns an empty list.
   */
  private static List parseEntries(long __propertyKey, short _propertyReason, NodeList entryNodes) {
    // The cast to long sign-extends the short, and << 48 >>> 48 keeps only its low 16 bits. For
    // example, key 1 with reason -1 gives (1 << 16) | 0xFFFF = 0x1FFFF, and the low 32 bits of
    // that feed each decodeString call below.
    long combinedKey = __propertyKey << 16 | (long) _propertyReason << 48 >>> 48;
    int flag = AgreementException.stateFlag();
    List parsedEntries = new ArrayList<>();
    int state = flag;
    int i = 0;
    // i advances only at the i++ below; the labelled blocks decide whether a node is skipped, an
    // entry is added or the scan stops.
    while (i < entryNodes.getLength()) {
      Node entryNode = entryNodes.item(i);
      int stop;
      stopChecked: {
        keepIndex: {
          skipEntry: {
            int check = state;
            if (_propertyReason < 0) {
              if (check != 0) {
                break keepIndex;
              }
              // Nodes that are not elements, such as whitespace text between tags, are skipped.
              check = entryNode instanceof Element ? 1 : 0;
            }
            if (check == 0) {
              break skipEntry;
            }
            Element element = (Element) entryNode;
            check = state;
            if (__propertyKey > 0L) {
              if (check != 0) {
                break keepIndex;
              }
              check = decodeString(1129823400 - 21325, -1129823400 - -18489, (int) combinedKey)
                  .equalsIgnoreCase(element.getTagName()) ? 1 : 0;
            }
            if (check == 0) {
              break skipEntry;
            }
            String flagValue = element.getAttribute(decodeString(1129823400 - 21326, -1129823400 - -24878,
                (int) combinedKey));
            String firstValue;
            // A missing, empty or true flag takes the value from the second attribute; false skips the entry.
            valueChosen: {
              useFallback: {
                firstValue = flagValue;
                if (state != 0) {
                  break valueChosen;
                }
                if (firstValue == null) {
                  break useFallback;
                }
                firstValue = flagValue;
                if (state != 0 || __propertyKey <= 0L) {
                  break valueChosen;
                }
                if (firstValue.isEmpty()) {
                  break useFallback;
                }
                firstValue = flagValue;
                if (state != 0 || __propertyKey < 0L) {
                  break valueChosen;
                }
                // Boolean.parseBoolean accepts only "true", ignoring case, so a value such as
                // "yes" or "1" also skips the element.
                if (!Boolean.parseBoolean(firstValue) && state == 0) {
                  break skipEntry;
                }
              }
              // The chosen value comes from a separate attribute, never from the flag attribute
              // itself.
              firstValue = element.getAttribute(decodeString(1129823400 - 21327, 1129823400 - 30913,
                  (int) combinedKey));
            }
            String entryValue = firstValue;
            // Read for every element that gets this far, whatever its flag; it becomes the last
            // constructor argument.
            String lastValue = element.getAttribute(decodeString(1129823400 - 21328,
                -1129823400 - -(char) -24565, (int) combinedKey));
            stop = state;
            if (_propertyReason >= 0) {
              break stopChecked;
            }
            if (stop != 0) {
              break keepIndex;
            }
            // Both values are required; a null in either one skips the element without stopping
            // the scan.
            if (entryValue == null || lastValue == null) {
              break skipEntry;
            }
            // Arguments in order: the chosen value, two more attributes read here, then lastValue.
            parsedEntries.add(new FrontendHandler(entryValue,
                element.getAttribute(decodeString(1129823400 - 21321, -1129823400 - -19796, (int) combinedKey)),
                element.getAttribute(decodeString(1129823400 - 21322, 1129823400 - (char) -19255, (int) combinedKey)),
                lastValue));
          }
          // Reached after an add or a skip; stop then copies state, which is zero on the
          // collecting path, so the loop moves to the next node.
          i++;
        }
        stop = state;
      }
      if (stop != 0) {
        break;
      }
    }

    return parsedEntries;
  }

  /**
   * Scans the nodes once, copying each matching element's text into name, host, path or version
   * and passing a fifth tag's child nodes to the entries parser. It then requires name, host, path
   * and version in that order and builds the object. The path that does this runs when
   * __propertyKey is positive and scanFlag returned nonzero.
   */
  public static ServerSettings parse(long __propertyKey, NodeList list) throws Exception {
    try {
      // Per-call keys made from the caller's key with fixed XOR masks: elementKey goes to the text
      // reader, and entriesSeed is split for the entries parser.
      long elementKey = __propertyKey ^ 0x33140b2865ddL;
      long entriesSeed = __propertyKey ^ 0xcace67c7253L;
      // The split into the high 48 bits and the low 16 bits is undone by the merge at the top of
      // parseEntries. For example, seed 0x12345 gives 0x1 and 0x2345, and (0x1 << 16) | 0x2345 is
      // 0x12345 again; halves of 0x8000 or more become negative shorts but are masked back.
      long entriesKey = entriesSeed >>> 16;
      int entriesKeyPart = (int) (entriesSeed << 48 >>> 48);
      String host = null;
      String name = null;
      String version = null;
      String path = null;
      List entries = null;

      ServerSettings serverSettings = null;

      // Read once, so state stays fixed for the whole call and every test on it goes the same way
      // each time.
      int ticket = AgreementException.scanFlag();
      int state = ticket;
      int sets = 0;
      // One node per pass: continue moves to the next node, and once sets reaches the list length
      // control falls through to the null checks, which throw or return.
      while (true) {
        String checked;
        int checkState;
        stateLoaded: {
          hostLoaded: {
            nameChecked: {
              if (sets < list.getLength()) {
                Node node = list.item(sets);
                int scanState;
                stopScan: {
                  nextNode: {
                    scanState = state;
                    if (__propertyKey > 0L) {
                      if (scanState == 0) {
                        break nameChecked;
                      }
                      scanState = state;
                    }
                    if (__propertyKey < 0L) {
                      break stopScan;
                    }
                    if (scanState == 0) {
                      break nextNode;
                    }
                    // Nodes that are not elements are counted and passed over.
                    if (!(node instanceof Element)) {
                      sets++;
                      break nextNode;
                    }
                    Element element = (Element) node;
                    String tagName = element.getTagName();
                    int matched;
                    int matchState;
                    afterFirstTag: {
                      firstTagDone: {
                        firstTagMissed: {
                          // Names are tried in a fixed order, each ignoring case, and an element
                          // is compared with the next name only if the previous one missed, so it
                          // fills at most one value.
                          matched = decodeString(-1523950890 - -(char) -16328,
                              1523950890 - (char) -13012, (int) __propertyKey)
                              .equalsIgnoreCase(tagName) ? 1 : 0;
                          matchState = state;
                          if (__propertyKey < 0L) {
                            break afterFirstTag;
                          }
                          if (matchState == 0) {
                            break firstTagDone;
                          }
                          if (matched == 0) {
                            break firstTagMissed;
                          }
                          // The text comes from the method findMethod resolves, called with
                          // elementKey and the element, the same (long, Element) shape as
                          // readElementText. An exception thrown inside it is taken out of
                          // InvocationTargetException so it reaches the caller as originally
                          // thrown.
                          Object[] args = ReflectionBridge.packArguments(elementKey, element);
                          Method method = ReflectionBridge.findMethod(-2559773653875440597L,
                              __propertyKey);
                          try {
                            name = (String) method.invoke(null, args);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          matched = state;
                          if (__propertyKey < 0L) {
                            break firstTagDone;
                          }
                          // A match ends the work on this node; a later element with the same tag
                          // overwrites the value, so the last one wins.
                          if (matched != 0) {
                            sets++;
                            break nextNode;
                          }
                        }
                        matched = decodeString(-1523950890 - -(char) -16327,
                            -1523950890 - -(char) -18006, (int) __propertyKey)
                            .equalsIgnoreCase(tagName) ? 1 : 0;
                      }
                      matchState = state;
                    }
                    afterSecondTag: {
                      secondTagDone: {
                        secondTagMissed: {
                          if (__propertyKey <= 0L) {
                            break afterSecondTag;
                          }
                          if (matchState == 0) {
                            break secondTagDone;
                          }
                          if (matched == 0) {
                            break secondTagMissed;
                          }
                          // Same reflective text read as for name, stored into host.
                          Object[] args = ReflectionBridge.packArguments(elementKey, element);
                          Method method = ReflectionBridge.findMethod(-2559773653875440597L,
                              __propertyKey);
                          try {
                            host = (String) method.invoke(null, args);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          matched = state;
                          if (__propertyKey < 0L) {
                            break secondTagDone;
                          }
                          if (matched != 0) {
                            sets++;
                            break nextNode;
                          }
                        }
                        matched = decodeString(-1523950890 - -(char) -16342,
                            -1523950890 - -(char) -21637, (int) __propertyKey)
                            .equalsIgnoreCase(tagName) ? 1 : 0;
                      }
                      matchState = state;
                    }
                    afterThirdTag: {
                      thirdTagDone: {
                        thirdTagMissed: {
                          if (__propertyKey <= 0L) {
                            break afterThirdTag;
                          }
                          if (matchState == 0) {
                            break thirdTagDone;
                          }
                          if (matched == 0) {
                            break thirdTagMissed;
                          }
                          // Same reflective text read, stored into path.
                          Object[] args = ReflectionBridge.packArguments(elementKey, element);
                          Method method = ReflectionBridge.findMethod(-2559773653875440597L,
                              __propertyKey);
                          try {
                            path = (String) method.invoke(null, args);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          matched = state;
                          if (__propertyKey <= 0L) {
                            break thirdTagDone;
                          }
                          if (matched != 0) {
                            sets++;
                            break nextNode;
                          }
                        }
                        matched = decodeString(-1523950890 - -(char) -16341,
                            -1523819820 + -(char) -9398, (int) __propertyKey)
                            .equalsIgnoreCase(tagName) ? 1 : 0;
                      }
                      matchState = state;
                    }
                    fourthTagDone: {
                      fourthTagMissed: {
                        if (matchState == 0) {
                          break fourthTagDone;
                        }
                        if (matched == 0) {
                          break fourthTagMissed;
                        }
                        // Same reflective text read, stored into version.
                        Object[] args = ReflectionBridge.packArguments(elementKey, element);
                        Method method = ReflectionBridge.findMethod(-2559773653875440597L,
                            __propertyKey);
                        try {
                          version = (String) method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        matched = state;
                        if (__propertyKey < 0L) {
                          break fourthTagDone;
                        }
                        if (matched != 0) {
                          sets++;
                          break nextNode;
                        }
                      }
                      // For the fifth name, the element's child nodes, not its text, go to the
                      // entries parser.
                      matched = decodeString(-1523950890 - -(char) -16340,
                          1523819820 + (char) -5982, (int) __propertyKey)
                          .equalsIgnoreCase(tagName) ? 1 : 0;
                    }
                    if (matched != 0) {
                      // Packs the two halves of the split seed with the children; the resolved
                      // method returns the entry list, and a repeated fifth tag replaces the
                      // earlier list.
                      Object[] args = ReflectionBridge.packListArguments(entriesKey, (short) entriesKeyPart,
                          element.getChildNodes());
                      Method method = ReflectionBridge.findMethod(-2559845452588871431L,
                          __propertyKey);
                      try {
                        entries = (List) method.invoke(null, args);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    // Counted whether or not any name matched, so elements with unknown tags are
                    // ignored.
                    sets++;
                  }
                  scanState = state;
                }
                if (scanState != 0) {
                  continue;
                }
              }
              // Reached once every node is seen. name, host, path and version are checked in that
              // order, and the first null one raises an Exception whose message comes from
              // decodeString.
              checked = name;
              checkState = state;
              if (__propertyKey < 0L || __propertyKey <= 0L) {
                break stateLoaded;
              }
              if (checkState == 0) {
                break hostLoaded;
              }
              if (checked != null) {
                break nameChecked;
              }
              throw new Exception(decodeString(-1523950890 - -(char) -16339, 1523950890 - (char) -1855,
                  (int) __propertyKey));
            }
            checked = host;
          }
          checkState = state;
        }
        checksDone: {
          pathChecked: {
            pathLoaded: {
              hostChecked: {
                if (__propertyKey < 0L) {
                  break pathChecked;
                }
                if (checkState == 0) {
                  break pathLoaded;
                }
                if (checked != null) {
                  break hostChecked;
                }
                throw new Exception(decodeString(-1523950890 - -(char) -16338,
                    -1523950890 - -(char) -2755, (int) __propertyKey));
              }
              checked = path;
            }
            if (__propertyKey <= 0L) {
              break checksDone;
            }
            checkState = state;
          }
          if (checkState == 0) {
            break checksDone;
          }
          if (checked != null) {
            checked = version;
            break checksDone;
          }
          throw new Exception(decodeString(-1523950890 - -(char) -16337, 1523819820 + (char) -1506,
              (int) __propertyKey));
        }
        // On the working path, checked holds version by now, so this is the last of the four
        // checks.
        if (checked == null) {
          throw new Exception(decodeString(-1523950890 - -(char) -16336, 1523950890 - (char) -4824,
              (int) __propertyKey));
        }

        // entries is whatever the last matching fifth tag produced; the constructor wraps it.
        serverSettings = new ServerSettings(name, host, path, version, entries);
        return serverSettings;
      }
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves unchanged through rethrow, so Errors and reflective
      // failures are not wrapped even though parse declares only Exception.
      throw rethrow(thrown);
    }
  }

  // Text of the element's first child node.
  private static String readElementText(long ___propertyKey, Element element) {
    // Returns the first child's node value, trimmed, and only the first child counts, so a leading
    // comment node hides the text after it. When stateFlag returns zero, an element with no
    // children gives null. A first child that is itself an element also gives null, because DOM
    // elements have no node value.
    int flag = AgreementException.stateFlag();
    Node node = element.getFirstChild();
    int state = flag;

    String currentObject;
    if (state == 0 && node == null) {
      currentObject = null;
    } else {
      currentObject = node.getNodeValue();
    }
    // With a nonzero flag the value is returned without trimming.
    if (state != 0) {
      return currentObject;
    }
    return currentObject != null ? currentObject.trim() : null;
  }

  /**
   * Reads a String field of this instance through the Field that findField resolves from a
   * constant id and the merged key. The key is built as in parseEntries, keeping only the short's
   * low 16 bits, and any reflection failure is rethrown unchanged.
   */
  public String getHost(long ___propertyKey, short _propertyReason) {
    try {
      String pairObject = (String) ReflectionBridge.findField(269995277116396275L,
          ___propertyKey << 16 | (long) _propertyReason << 48 >>> 48).get(this);

      return pairObject;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same reflective read with another field id and the same key merge.
   */
  public String getName(long __propertyKey, short _propertyReason) {
    try {
      String serverSettings = (String) ReflectionBridge.findField(8242272141736203440L,
          __propertyKey << 16 | (long) _propertyReason << 48 >>> 48).get(this);

      return serverSettings;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes a single long that goes to findField as given, with no merge.
   */
  public String getVersion(long __propertyKey) {
    try {
      String serverSettings = (String) ReflectionBridge.findField(-9221486432063848979L, __propertyKey).get(this);

      return serverSettings;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same reflective read and key merge as getHost, with its own field id.
   */
  public String getPath(long __propertyKey, short _propertyReason) {
    try {
      String serverSettings = (String) ReflectionBridge.findField(-712824131143549387L,
          __propertyKey << 16 | (long) _propertyReason << 48 >>> 48).get(this);

      return serverSettings;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Single-key reflective read like getVersion, returning the field value as a raw List.
   */
  public List getEntries(long __propertyKey) {
    try {
      List serverSettings = (List) ReflectionBridge.findField(-1764828454075450356L, __propertyKey).get(this);

      return serverSettings;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static Exception unwrapException(Exception e) {
    return e;
  }

  /**
   * Returns the decoded string for the slot chosen by slotKey and callerKey, decoding it on first
   * use. After that, the same pair returns the cached interned String.
   */
  private static String decodeString(int slotKey, int cipherKey, int callerKey) {
    // Only the low 16 bits count, and the result must land within the 15-slot table, so slotKey is
    // always paired with the callerKey it was made for.
    int slot = (slotKey ^ callerKey ^ 0xffffc21c) & 0xffff;
    // Each slot is decoded at most once per cache fill; later calls skip straight to the return.
    if (decodedStrings[slot] == null) {
      char[] rawChars = encodedStrings[slot].toCharArray();
      int offset;
      // The low byte of the raw first char picks a shift from a fixed 256-case table; that char is
      // read before any char is decoded.
      switch (rawChars[0] & 0xFF) {
        case 0:
          offset = 54;
          break;
        case 1:
          offset = 155;
          break;
        case 2:
          offset = 126;
          break;
        case 3:
          offset = 137;
          break;
        case 4:
          offset = 174;
          break;
        case 5:
          offset = 214;
          break;
        case 6:
          offset = 227;
          break;
        case 7:
          offset = 252;
          break;
        case 8:
          offset = 232;
          break;
        case 9:
          offset = 141;
          break;
        case 10:
          offset = 188;
          break;
        case 11:
          offset = 245;
          break;
        case 12:
          offset = 65;
          break;
        case 13:
          offset = 116;
          break;
        case 14:
          offset = 22;
          break;
        case 15:
          offset = 15;
          break;
        case 16:
          offset = 46;
          break;
        case 17:
          offset = 86;
          break;
        case 18:
          offset = 145;
          break;
        case 19:
          offset = 243;
          break;
        case 20:
          offset = 76;
          break;
        case 21:
          offset = 215;
          break;
        case 22:
          offset = 124;
          break;
        case 23:
          offset = 132;
          break;
        case 24:
          offset = 103;
          break;
        case 25:
          offset = 29;
          break;
        case 26:
          offset = 39;
          break;
        case 27:
          offset = 170;
          break;
        case 28:
          offset = 204;
          break;
        case 29:
          offset = 38;
          break;
        case 30:
          offset = 246;
          break;
        case 31:
          offset = 52;
          break;
        case 32:
          offset = 13;
          break;
        case 33:
          offset = 89;
          break;
        case 34:
          offset = 18;
          break;
        case 35:
          offset = 131;
          break;
        case 36:
          offset = 241;
          break;
        case 37:
          offset = 32;
          break;
        case 38:
          offset = 251;
          break;
        case 39:
          offset = 153;
          break;
        case 40:
          offset = 139;
          break;
        case 41:
          offset = 72;
          break;
        case 42:
          offset = 113;
          break;
        case 43:
          offset = 10;
          break;
        case 44:
          offset = 248;
          break;
        case 45:
          offset = 21;
          break;
        case 46:
          offset = 120;
          break;
        case 47:
          offset = 239;
          break;
        case 48:
          offset = 66;
          break;
        case 49:
          offset = 93;
          break;
        case 50:
          offset = 6;
          break;
        case 51:
          offset = 136;
          break;
        case 52:
          offset = 36;
          break;
        case 53:
          offset = 73;
          break;
        case 54:
          offset = 96;
          break;
        case 55:
          offset = 0;
          break;
        case 56:
          offset = 151;
          break;
        case 57:
          offset = 19;
          break;
        case 58:
          offset = 200;
          break;
        case 59:
          offset = 143;
          break;
        case 60:
          offset = 148;
          break;
        case 61:
          offset = 119;
          break;
        case 62:
          offset = 229;
          break;
        case 63:
          offset = 99;
          break;
        case 64:
          offset = 112;
          break;
        case 65:
          offset = 184;
          break;
        case 66:
          offset = 108;
          break;
        case 67:
          offset = 130;
          break;
        case 68:
          offset = 41;
          break;
        case 69:
          offset = 62;
          break;
        case 70:
          offset = 222;
          break;
        case 71:
          offset = 118;
          break;
        case 72:
          offset = 138;
          break;
        case 73:
          offset = 80;
          break;
        case 74:
          offset = 17;
          break;
        case 75:
          offset = 183;
          break;
        case 76:
          offset = 64;
          break;
        case 77:
          offset = 101;
          break;
        case 78:
          offset = 244;
          break;
        case 79:
          offset = 42;
          break;
        case 80:
          offset = 109;
          break;
        case 81:
          offset = 166;
          break;
        case 82:
          offset = 161;
          break;
        case 83:
          offset = 58;
          break;
        case 84:
          offset = 210;
          break;
        case 85:
          offset = 159;
          break;
        case 86:
          offset = 223;
          break;
        case 87:
          offset = 98;
          break;
        case 88:
          offset = 91;
          break;
        case 89:
          offset = 33;
          break;
        case 90:
          offset = 60;
          break;
        case 91:
          offset = 70;
          break;
        case 92:
          offset = 68;
          break;
        case 93:
          offset = 88;
          break;
        case 94:
          offset = 25;
          break;
        case 95:
          offset = 209;
          break;
        case 96:
          offset = 59;
          break;
        case 97:
          offset = 56;
          break;
        case 98:
          offset = 95;
          break;
        case 99:
          offset = 83;
          break;
        case 100:
          offset = 28;
          break;
        case 101:
          offset = 207;
          break;
        case 102:
          offset = 40;
          break;
        case 103:
          offset = 63;
          break;
        case 104:
          offset = 135;
          break;
        case 105:
          offset = 121;
          break;
        case 106:
          offset = 176;
          break;
        case 107:
          offset = 7;
          break;
        case 108:
          offset = 247;
          break;
        case 109:
          offset = 154;
          break;
        case 110:
          offset = 43;
          break;
        case 111:
          offset = 61;
          break;
        case 112:
          offset = 79;
          break;
        case 113:
          offset = 47;
          break;
        case 114:
          offset = 37;
          break;
        case 115:
          offset = 198;
          break;
        case 116:
          offset = 231;
          break;
        case 117:
          offset = 199;
          break;
        case 118:
          offset = 168;
          break;
        case 119:
          offset = 125;
          break;
        case 120:
          offset = 192;
          break;
        case 121:
          offset = 71;
          break;
        case 122:
          offset = 140;
          break;
        case 123:
          offset = 35;
          break;
        case 124:
          offset = 196;
          break;
        case 125:
          offset = 8;
          break;
        case 126:
          offset = 107;
          break;
        case 127:
          offset = 20;
          break;
        case 128:
          offset = 16;
          break;
        case 129:
          offset = 250;
          break;
        case 130:
          offset = 219;
          break;
        case 131:
          offset = 105;
          break;
        case 132:
          offset = 152;
          break;
        case 133:
          offset = 147;
          break;
        case 134:
          offset = 160;
          break;
        case 135:
          offset = 110;
          break;
        case 136:
          offset = 179;
          break;
        case 137:
          offset = 167;
          break;
        case 138:
          offset = 213;
          break;
        case 139:
          offset = 165;
          break;
        case 140:
          offset = 197;
          break;
        case 141:
          offset = 203;
          break;
        case 142:
          offset = 111;
          break;
        case 143:
          offset = 233;
          break;
        case 144:
          offset = 114;
          break;
        case 145:
          offset = 186;
          break;
        case 146:
          offset = 230;
          break;
        case 147:
          offset = 97;
          break;
        case 148:
          offset = 122;
          break;
        case 149:
          offset = 182;
          break;
        case 150:
          offset = 100;
          break;
        case 151:
          offset = 134;
          break;
        case 152:
          offset = 221;
          break;
        case 153:
          offset = 255;
          break;
        case 154:
          offset = 94;
          break;
        case 155:
          offset = 225;
          break;
        case 156:
          offset = 237;
          break;
        case 157:
          offset = 30;
          break;
        case 158:
          offset = 74;
          break;
        case 159:
          offset = 31;
          break;
        case 160:
          offset = 50;
          break;
        case 161:
          offset = 234;
          break;
        case 162:
          offset = 84;
          break;
        case 163:
          offset = 106;
          break;
        case 164:
          offset = 162;
          break;
        case 165:
          offset = 156;
          break;
        case 166:
          offset = 49;
          break;
        case 167:
          offset = 142;
          break;
        case 168:
          offset = 12;
          break;
        case 169:
          offset = 193;
          break;
        case 170:
          offset = 53;
          break;
        case 171:
          offset = 206;
          break;
        case 172:
          offset = 27;
          break;
        case 173:
          offset = 87;
          break;
        case 174:
          offset = 123;
          break;
        case 175:
          offset = 194;
          break;
        case 176:
          offset = 181;
          break;
        case 177:
          offset = 77;
          break;
        case 178:
          offset = 3;
          break;
        case 179:
          offset = 67;
          break;
        case 180:
          offset = 164;
          break;
        case 181:
          offset = 240;
          break;
        case 182:
          offset = 191;
          break;
        case 183:
          offset = 75;
          break;
        case 184:
          offset = 158;
          break;
        case 185:
          offset = 4;
          break;
        case 186:
          offset = 150;
          break;
        case 187:
          offset = 190;
          break;
        case 188:
          offset = 92;
          break;
        case 189:
          offset = 26;
          break;
        case 190:
          offset = 238;
          break;
        case 191:
          offset = 235;
          break;
        case 192:
          offset = 55;
          break;
        case 193:
          offset = 180;
          break;
        case 194:
          offset = 224;
          break;
        case 195:
          offset = 171;
          break;
        case 196:
          offset = 44;
          break;
        case 197:
          offset = 211;
          break;
        case 198:
          offset = 69;
          break;
        case 199:
          offset = 202;
          break;
        case 200:
          offset = 189;
          break;
        case 201:
          offset = 149;
          break;
        case 202:
          offset = 115;
          break;
        case 203:
          offset = 128;
          break;
        case 204:
          offset = 90;
          break;
        case 205:
          offset = 217;
          break;
        case 206:
          offset = 117;
          break;
        case 207:
          offset = 23;
          break;
        case 208:
          offset = 9;
          break;
        case 209:
          offset = 201;
          break;
        case 210:
          offset = 78;
          break;
        case 211:
          offset = 146;
          break;
        case 212:
          offset = 157;
          break;
        case 213:
          offset = 127;
          break;
        case 214:
          offset = 34;
          break;
        case 215:
          offset = 195;
          break;
        case 216:
          offset = 254;
          break;
        case 217:
          offset = 82;
          break;
        case 218:
          offset = 24;
          break;
        case 219:
          offset = 205;
          break;
        case 220:
          offset = 228;
          break;
        case 221:
          offset = 226;
          break;
        case 222:
          offset = 14;
          break;
        case 223:
          offset = 216;
          break;
        case 224:
          offset = 104;
          break;
        case 225:
          offset = 208;
          break;
        case 226:
          offset = 173;
          break;
        case 227:
          offset = 172;
          break;
        case 228:
          offset = 102;
          break;
        case 229:
          offset = 133;
          break;
        case 230:
          offset = 242;
          break;
        case 231:
          offset = 169;
          break;
        case 232:
          offset = 1;
          break;
        case 233:
          offset = 57;
          break;
        case 234:
          offset = 185;
          break;
        case 235:
          offset = 177;
          break;
        case 236:
          offset = 187;
          break;
        case 237:
          offset = 45;
          break;
        case 238:
          offset = 249;
          break;
        case 239:
          offset = 2;
          break;
        case 240:
          offset = 11;
          break;
        case 241:
          offset = 220;
          break;
        case 242:
          offset = 253;
          break;
        case 243:
          offset = 51;
          break;
        case 244:
          offset = 144;
          break;
        case 245:
          offset = 212;
          break;
        case 246:
          offset = 81;
          break;
        case 247:
          offset = 178;
          break;
        case 248:
          offset = 48;
          break;
        case 249:
          offset = 175;
          break;
        case 250:
          offset = 85;
          break;
        case 251:
          offset = 236;
          break;
        case 252:
          offset = 5;
          break;
        case 253:
          offset = 129;
          break;
        case 254:
          offset = 218;
          break;
        default:
          offset = 163;
          break;
      }
      int shift = offset;
      int mixed;
      // Two 8-bit start keys come from cipherKey ^ callerKey: its low byte minus the shift and its
      // second byte minus the shift, each wrapped into 0..255. For example, mixed 0x1234 and shift
      // 64 give 52 - 64 = -12, so evenKey is 244, and 18 - 64 = -46, so oddKey is 210.
      int evenKey = ((mixed = cipherKey ^ callerKey) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char, that parity's key is rotated
      // right by 3 within 8 bits and XORed with the char just decoded, so each char depends on the
      // earlier ones of the same parity. For example, key 244 rotates to 158, and a decoded value
      // of 97 then gives 158 ^ 97 = 255.
      for (int pos = 0; pos < rawChars.length; pos++) {
        int parity = pos % 2;
        char c = rawChars[pos];
        if (parity == 0) {
          rawChars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ rawChars[pos]) & 0xff;
        } else {
          rawChars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ rawChars[pos]) & 0xff;
        }
      }
      // Interned, so callers that get equal decoded strings share one instance.
      decodedStrings[slot] = new String(rawChars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws its argument as is: T is inferred as RuntimeException at each call site, so the
   * compiler sees no checked exception, and the erased cast lets any throwable through. It never
   * returns normally; the return type only lets callers write throw rethrow(x) to end a branch.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
